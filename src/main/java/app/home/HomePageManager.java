/*
 * Turns the page configuration held by PageConfigStore into fragments for the top tabs and for the
 * nested tabs of one top page, and answers index and launch lookups by target id strings.
 * buildTopFragments fills targetIds and buildSonFragments fills titles and sonTargetIds, in step
 * with the fragments they return, and getTitles hands out that same titles list, so it shows
 * whatever the last buildSonFragments call left. All callers share these lists through the
 * singleton. Both builders turn an unknown target id into an IndexEmptyFragment, while
 * createFragment returns null for it and openActivityForId does nothing.
 */
package app.home;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.brarara.WZApplication;
import com.brarara.activity.activity.GuaCardListActivity;
import com.brarara.activity.fragment.GuaCardListFragment;
import com.brarara.applist.ui.ListNewAppsActivity;
import com.brarara.applist.ui.ListNewAppsFragment;
import com.brarara.applist.ui.XWGameListActivity;
import com.brarara.applist.ui.YuYueZhuanFragment;
import com.brarara.cpa.ui.fragment.WzAppNoticeFragment;
import com.brarara.cpa.ui.fragment.WzTaskAppsFragment;
import com.brarara.index.ui.activity.FragContainerActivity;
import com.brarara.index.ui.fragment.GamesTargetFragment;
import com.brarara.index.ui.fragment.IndexContainerFragment;
import com.brarara.index.ui.fragment.IndexEmptyFragment;
import com.brarara.index.ui.fragment.IndexGamesFragment;
import com.brarara.index.ui.fragment.IndexH5GamesFragment;
import com.brarara.index.ui.fragment.IndexHomeFragment;
import com.brarara.index.ui.fragment.IndexWebViewFragment;
import com.brarara.index.ui.fragment.MainIndexFragment;
import com.brarara.invite.ui.WzInviteActActivity;
import com.brarara.invite.ui.fragment.InviteActFragment;
import com.brarara.news.ui.activity.WzDFNewsActivity;
import com.brarara.news.ui.fragment.IndexNewsFragment;
import com.brarara.splash.bean.AppConfigBean;
import com.brarara.splash.bean.IndexShowConfig;
import com.brarara.splash.bean.PageBean;
import com.brarara.stepcount.ui.WzWalkCountActivity;
import com.brarara.stepcount.ui.WzWalkCountFragment;
import com.brarara.user.ui.WzSignActivity;
import com.brarara.user.ui.fragment.IndexMineFragment;
import com.brarara.user.ui.fragment.WzSignTaskFragment;

import app.core.config.store.PageConfigStore;
import core.app.framework.ActivityLauncher;
import core.app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The public lists are cleared and refilled by the build methods, so anyone reading them must do
 * so after the matching build call and before the next one replaces their contents.
 */
public class HomePageManager {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object, not a partly set one.
     */
    public static volatile HomePageManager instance;
    /**
     * 顶部tabId
     */
    public List<String> targetIds = new ArrayList<>();
    /**
     * 页卡tab title列表
     */
    public List<String> titles = new ArrayList<>();
    /**
     * 页卡tab targetId列表
     */
    public List<String> sonTargetIds = new ArrayList<>();

    /**
     * The constructor is public, so an instance made with it has lists of its own that are
     * separate from the shared instance.
     */
    public HomePageManager() {
    }

    public static HomePageManager getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (HomePageManager.class) {
                if (instance == null) {
                    instance = new HomePageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds one fragment per top page in page-list order. The position i is passed to some
     * fragments so they know their slot. It returns null, not an empty list, when the page list is
     * missing or empty, and targetIds is then left empty.
     */
    public List<Fragment> buildTopFragments(){
        // Cleared first so that repeated calls replace the ids rather than append to them.
        targetIds.clear();
        List<PageBean> topPageList = PageConfigStore.getInstance().getPageList();
        if (topPageList != null && topPageList.size() > 0){
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < topPageList.size(); i++){
                PageBean topPageBean = topPageList.get(i);
                // The id is recorded before the switch, so targetIds.get(i) always matches
                // fragments.get(i), unknown ids included.
                targetIds.add(topPageBean.getTarget_id());
                Fragment fragment;
                String targetId = topPageBean.getTarget_id();
                switch (targetId){
                    case "0":
                        fragment = IndexContainerFragment.newInstance(i, topPageBean.getTarget_id());
                        fragments.add(fragment);
                        break;
                    case "1":
                        fragment = MainIndexFragment.newInstance(i, topPageBean.getTarget_id());
                        fragments.add(fragment);
                        break;
                    case "2":
                        fragment = new IndexHomeFragment();
                        fragments.add(fragment);
                        break;
                    case "3":
                        fragment = WzSignTaskFragment.newInstance(false, true);
                        fragments.add(fragment);
                        break;
                    case "4":
                        fragment = new IndexMineFragment();
                        fragments.add(fragment);
                        break;
                    case "6":
                        fragment = InviteActFragment.newInstance(false, true);
                        fragments.add(fragment);
                        break;
                    // Ids "10", "14" and "15" all give a news fragment with the same arguments.
                    case "10":
                    case "14":
                    case "15":
                        fragment = IndexNewsFragment.newInstance(true, false);
                        fragments.add(fragment);
                        break;
                    case "17":
                        fragment = GuaCardListFragment.newInstance(false);
                        fragments.add(fragment);
                        break;
                    case "19":
                        fragment = WzWalkCountFragment.newInstance(false, true);
                        fragments.add(fragment);
                        break;
                    case "20":
                        fragment = ListNewAppsFragment.newInstance(true, false);
                        fragments.add(fragment);
                        break;
                    case "23":
                        // The web tab takes its address and subtitle from the page entry, plus its
                        // position.
                        fragment = IndexWebViewFragment.newInstance(topPageBean.getOpen_url(), topPageBean.getSub_title(), i);
                        fragments.add(fragment);
                        break;
                    case "24":
                        fragment = IndexH5GamesFragment.newInstance(i);
                        fragments.add(fragment);
                        break;
                    case "25":
                        // The filter type comes from the page entry, so two "25" pages can show
                        // different content.
                        fragment = GamesTargetFragment.newInstance(i, topPageBean.getFilter_type());
                        fragments.add(fragment);
                        break;
                    case "26":
                        fragment = YuYueZhuanFragment.newInstance(true);
                        fragments.add(fragment);
                        break;
                    // The fallback keeps the list aligned with the page list: ids ["1", "99", "4"]
                    // give [MainIndexFragment, IndexEmptyFragment, IndexMineFragment], and
                    // targetIds holds ["1", "99", "4"].
                    default:
                        fragment = new IndexEmptyFragment();
                        fragments.add(fragment);
                        break;
                }
            }
            return fragments;
        }
        return null;
    }

    /**
     * 获取页卡的显示方式
     */
    public int getShowIndex(int topIndex){
        // Only the upper bound is checked, so topIndex must not be negative.
        List<PageBean> topPageList = PageConfigStore.getInstance().getPageList();
        if (topPageList != null && topPageList.size() > topIndex){
            PageBean page = topPageList.get(topIndex);
            int showIndex;
            try{
                // Turns the page's show_index string into an int, for example "2" gives 2; "abc"
                // or a null string throws NumberFormatException and gives 0.
                showIndex = Integer.parseInt(page.getShow_index());
            }catch (NumberFormatException e){
                e.printStackTrace();
                showIndex = 0;
            } catch (RuntimeException e){
                e.printStackTrace();
                showIndex = 0;
            }
            // Out-of-range indexes return 0 as well, so 0 can mean a real value or a failed
            // lookup.
            return showIndex;
        }
        return 0;
    }

    /**
     * 获取启动页展示的下标
     */
    public synchronized String getHomeStartIndex(){
        // Synchronized so that the read and the write of the "app_config" preference happen as one
        // step among callers of this method. When the app config or its show-index part is missing
        // it returns "0" without touching the preference.
        AppConfigBean config = PageConfigStore.getInstance().getAppConfig();
        if (config == null) {
            return "0";
        }
        IndexShowConfig home_pgae_show_index = config.getHome_pgae_show_index();
        if (home_pgae_show_index == null) {
            return "0";
        }
        String target_id;
        String app_config = SharedPrefs.getInstance().getString("app_config", null);
        // TextUtils.isEmpty is true for both null and "", so a missing key counts as the first
        // start.
        if (TextUtils.isEmpty(app_config)) {
            // The flag is written before the value is returned, so later calls read "start" and
            // take the second target id.
            SharedPrefs.getInstance().putString("app_config", "start");
            target_id = home_pgae_show_index.getFirst();
        } else {
            target_id = home_pgae_show_index.getSecond();
        }
        return target_id;
    }

    /**
     * 得到页卡的标题集合
     */
    public List<String> getTitles(){
        // Returns the list itself, not a copy, so its contents change when buildSonFragments runs
        // again.
        return titles;
    }

    /**
     * 获取页卡的坐标
     */
    public int getSonIndex(String topId, String sonId){
        // Returns the position of sonId among the nested pages of the top page with id topId.
        // Empty arguments or no match give 0, the same as a real match at position 0; for example
        // topId "0" with nested ids ["2", "11"] and sonId "11" gives 1.
        if (TextUtils.isEmpty(topId) || TextUtils.isEmpty(sonId))
            return 0;
        List<PageBean> topPageList = PageConfigStore.getInstance().getPageList();
        if (topPageList != null && topPageList.size() > 0){
            for (int i = 0; i < topPageList.size(); i++){
                PageBean topPageBean = topPageList.get(i);
                // The loop goes on past a non-matching top page, so if several top pages share
                // topId, each one's nested pages are searched in order.
                if (topPageBean.getTarget_id().equals(topId)){
                    List<PageBean> sonPageList = topPageBean.getSon_page();
                    if (sonPageList != null && sonPageList.size() > 0){
                        for (int j = 0; j < sonPageList.size(); j++){
                            if (sonPageList.get(j).getTarget_id().equals(sonId))
                                return j;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 打开其他Activity
     */
    public void openActivityForId(String id){
        // Opens a screen by class name through ActivityLauncher. Ids not listed, such as "0", "2",
        // "4" or "23", open nothing.
        switch (id){
            case "6":
                ActivityLauncher.openActivity(WzInviteActActivity.class.getName());
                break;
            case "3":
                ActivityLauncher.openActivity(WzSignActivity.class.getName());
                break;
            case "1":
                ActivityLauncher.openActivity(XWGameListActivity.class.getName());
                break;
            case "17":
                ActivityLauncher.openActivity(GuaCardListActivity.class.getName());
                break;
            case "19":
                ActivityLauncher.openActivity(WzWalkCountActivity.class.getName());
                break;
            case "14":
            case "15":
            case "10":
                ActivityLauncher.openActivity(WzDFNewsActivity.class.getName());
                break;
            case "24":
                ActivityLauncher.openActivity(FragContainerActivity.class.getName());
                break;
            case "20":
                ActivityLauncher.openActivity(ListNewAppsActivity.class.getName());
                break;
        }
    }

    /**
     * Builds the nested tab fragments of one top page and refills titles and sonTargetIds to match
     * them. The page at topPageIndex must also have id topPageId; if the list has changed so that
     * the index points to another page, it returns null. isRefresh reaches the games fragment as
     * "1" or "0".
     */
    public List<Fragment> buildSonFragments(int topPageIndex, String topPageId, boolean isRefresh){
        // Both lists are cleared before any check, so any null result leaves them empty.
        titles.clear();
        sonTargetIds.clear();
        List<PageBean> topPageList = PageConfigStore.getInstance().getPageList();
        if (topPageList != null && topPageList.size() > topPageIndex){
            PageBean topPage = topPageList.get(topPageIndex);
            if (topPage != null && topPage.getTarget_id().equals(topPageId)){
                List<PageBean> sonPageList = topPage.getSon_page();
                if (sonPageList != null && sonPageList.size() > 0){
                    List<Fragment> fragments = new ArrayList<>();
                    for (int i = 0; i < sonPageList.size(); i++){
                        PageBean sonPage = sonPageList.get(i);
                        // Title and id are added before the switch, so titles, sonTargetIds and
                        // fragments keep the same positions.
                        titles.add(sonPage.getText());
                        sonTargetIds.add(sonPage.getTarget_id());
                        Fragment fragment;
                        String targetId = sonPage.getTarget_id();
                        switch (targetId){
                            case "1":
                                // Passes the top page's id, not the nested page's id "1".
                                fragment = MainIndexFragment.newInstance(i, topPage.getTarget_id());
                                fragments.add(fragment);
                                break;
                            case "2":
                                // The flag is true only for nested pages under top page "0".
                                fragment = IndexHomeFragment.newInstance("0".equals(topPageId));
                                fragments.add(fragment);
                                break;
                            case "3":
                                fragment = WzSignTaskFragment.newInstance(false, false);
                                fragments.add(fragment);
                                break;
                            case "4":
                                fragment = new IndexMineFragment();
                                fragments.add(fragment);
                                break;
                            case "6":
                                fragment = InviteActFragment.newInstance(false, false);
                                fragments.add(fragment);
                                break;
                            case "10":
                                fragment = IndexNewsFragment.newInstance(true, false);
                                fragments.add(fragment);
                                break;
                            case "11":
                                // WZApplication.CPL_AVAILABLE picks the games variant; the first
                                // one gets no position and no nested page list.
                                if (WZApplication.CPL_AVAILABLE){
                                    fragment = IndexGamesFragment.newCplInstance(sonPage.getShow_index(), isRefresh ? "1" : "0");
                                }else {
                                    // Hands the nested page's own son_page list to the fragment,
                                    // which gives a third level of pages.
                                    fragment = IndexGamesFragment.newInstance(i, sonPage.getShow_index(), sonPage.getSon_page(), isRefresh ? "1" : "0");
                                }
                                fragments.add(fragment);
                                break;
                            case "12":
                                fragment = WzTaskAppsFragment.newInstance(i, sonPage.getShow_index(), sonPage.getSon_page());
                                fragments.add(fragment);
                                break;
                            case "14":
                                fragment = IndexNewsFragment.newInstance(true, false);
                                fragments.add(fragment);
                                break;
                            case "17":
                                fragment = GuaCardListFragment.newInstance(false);
                                fragments.add(fragment);
                                break;
                            case "19":
                                fragment = WzWalkCountFragment.newInstance(false, false);
                                fragments.add(fragment);
                                break;
                            case "20":
                                fragment = ListNewAppsFragment.newInstance(false, false);
                                fragments.add(fragment);
                                break;
                            case "26":
                                fragment = YuYueZhuanFragment.newInstance(false);
                                fragments.add(fragment);
                                break;
                            case "15":
                                fragment = IndexNewsFragment.newInstance(true, false);
                                fragments.add(fragment);
                                break;
                            case "23":
                                fragment = IndexWebViewFragment.newInstance(sonPage.getOpen_url(), sonPage.getSub_title(), i);
                                fragments.add(fragment);
                                break;
                            case "24":
                                fragment = IndexH5GamesFragment.newInstance(i);
                                fragments.add(fragment);
                                break;
                            case "25":
                                fragment = GamesTargetFragment.newInstance(i, sonPage.getFilter_type());
                                fragments.add(fragment);
                                break;
                            case "21":
                                fragment = new WzAppNoticeFragment();
                                fragments.add(fragment);
                                break;
                            // The fallback keeps the lists aligned, as in buildTopFragments.
                            default:
                                fragment = new IndexEmptyFragment();
                                fragments.add(fragment);
                                break;
                        }
                    }
                    return fragments;
                }
            }
        }
        return null;
    }

    /**
     * Looks up by index only, without the id check that buildSonFragments makes, and returns the
     * stored list itself. It returns null when the index is out of range or the page has no nested
     * list.
     */
    public List<PageBean> getSonPages(int topPageIndex){
        List<PageBean> topPageList = PageConfigStore.getInstance().getPageList();
        if (topPageList != null && topPageList.size() > topPageIndex){
            return topPageList.get(topPageIndex).getSon_page();
        }
        return null;
    }

    /**
     * Returns the position of the first top page with this target id, or -1 for an empty id, a
     * missing list or no match.
     */
    public int indexOfPage(String targetId){
        if (TextUtils.isEmpty(targetId))
            return -1;
        List<PageBean> topPageList = PageConfigStore.getInstance().getPageList();
        if (topPageList != null && topPageList.size() > 0){
            for (int i = 0; i < topPageList.size(); i++){
                PageBean topPageBean = topPageList.get(i);
                if (topPageBean.getTarget_id().equals(targetId))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Builds one stand-alone fragment outside any tab list, so position arguments are fixed at 0.
     * An empty or null id gives an IndexH5GamesFragment from its no-argument constructor. Ids not
     * listed, such as "0", "11", "12", "21" or "23", return null, so callers must check for it.
     */
    public Fragment createFragment(String targetId, String filterType){
        Fragment fragment = null;
        if (TextUtils.isEmpty(targetId))
            return new IndexH5GamesFragment();
        switch (targetId){
            case "1":
                fragment = MainIndexFragment.newInstance(0, targetId);
                break;
            case "2":
                // Inside this branch targetId is "2", so the flag passed is false.
                fragment = IndexHomeFragment.newInstance("0".equals(targetId));
                break;
            case "3":
                fragment = WzSignTaskFragment.newInstance(false, false);
                break;
            case "4":
                fragment = new IndexMineFragment();
                break;
            case "10":
            case "14":
                fragment = IndexNewsFragment.newInstance(true, false);
                break;
            case "15":
                fragment = IndexNewsFragment.newInstance(true, false);
                break;
            case "17":
                fragment = GuaCardListFragment.newInstance(false);
                break;
            case "19":
                fragment = WzWalkCountFragment.newInstance(false, false);
                break;
            case "20":
                fragment = ListNewAppsFragment.newInstance(false, false);
                break;
            case "24":
                fragment = IndexH5GamesFragment.newInstance(0);
                break;
            case "25":
                fragment = GamesTargetFragment.newInstance(0, filterType);
                break;
            case "26":
                fragment = YuYueZhuanFragment.newInstance(false);
                break;
            case "6":
                fragment = InviteActFragment.newInstance(false, false);
                break;
        }
        return fragment;
    }
}
