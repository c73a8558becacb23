/*
 * Feeds HomePageManager a page configuration kept in SharedPrefs and checks the fragments, titles,
 * ids and indexes it derives, and also RadarAnimController's handover of layouts and animations.
 * set writes the config, p builds one page object, and is checks a fragment's class and its
 * argument pairs.
 */
package app.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;

import app.core.config.store.PageConfigStore;
import com.brarara.WZApplication;
import com.brarara.applist.ui.XWGameListActivity;
import com.brarara.index.ui.fragment.*;
import com.brarara.index.view.IndexZhuanRadarLayout;
import com.brarara.user.ui.fragment.WzSignTaskFragment;
import core.app.util.SharedPrefs;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HomePageManager on a config in SharedPrefs; RadarAnimController. */
@RunWith(RobolectricTestRunner.class)
public class HomePageManagerTest {
    HomePageManager m;

    static String p(String id, String more) {
        return "{target_id:'" + id + "'" + more + "}";
    }

    static void set(String json) {
        SharedPrefs.getInstance().putString(PageConfigStore.KEY, json);
    }

    static void is(Fragment f, Class<?> c, Object... kv) {
        assertEquals(c, f.getClass());
        // kv alternates argument key and expected value, so a null expected value asserts the
        // argument is absent.
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i + 1], f.getArguments().get((String) kv[i]));
    }

    @Before
    public void setUp() {
        // Clears the singleton so each test parses the config afresh; CPL_AVAILABLE false is what
        // most argument checks assume.
        HomePageManager.instance = null;
        m = HomePageManager.getInstance();
        WZApplication.CPL_AVAILABLE = false;
        set("{home_pgae_show_index:{first:'1',second:'4'},page_list:["
                + p("0", ",show_index:'2',open_url:'u0',sub_title:'s0',son_page:["
                + p("11", ",text:'G',show_index:'5',son_page:[" + p("1", "") + "]") + ","
                + p("23", ",text:'W',open_url:'u2',sub_title:'s2'") + ","
                + p("2", ",text:'H'") + "," + p("99", ",text:'E'") + "]") + ","
                + p("23", ",open_url:'u',sub_title:'s'") + "," + p("25", ",filter_type:'f'") + ","
                + p("99", "") + "," + p("3", "") + "]}");
    }

    /**
     * Top pages become fragments by target id in list order: 0 a container, 23 a web view with url
     * and subtitle, 25 a games page with filter_type, 99 empty, 3 the sign-task page, with index
     * being the position. An empty page_list gives null and clears targetIds.
     */
    @Test
    public void buildTopFragments() {
        List<Fragment> f = m.buildTopFragments();
        assertEquals(asList("0", "23", "25", "99", "3"), m.targetIds);
        assertEquals(5, f.size());
        is(f.get(0), IndexContainerFragment.class, "index", 0, "targetId", "0");
        is(f.get(1), IndexWebViewFragment.class, "url", "u", "title", "s", "index", 1);
        is(f.get(2), GamesTargetFragment.class, "index", 2, "filterType", "f");
        is(f.get(3), IndexEmptyFragment.class);
        is(f.get(4), WzSignTaskFragment.class, "showBack", false, "top", true);
        set("{page_list:[]}");
        assertNull(m.buildTopFragments());
        assertTrue(m.targetIds.isEmpty());
    }

    @Test
    public void buildSonFragments() {
        // Sons of top page 0 take their titles from text; son 11 carries its own son list as
        // "pages", and the boolean true becomes refresh "1".
        List<Fragment> f = m.buildSonFragments(0, "0", true);
        assertEquals(asList("G", "W", "H", "E"), m.getTitles());
        assertEquals(asList("11", "23", "2", "99"), m.sonTargetIds);
        is(f.get(0), IndexGamesFragment.class, "index", 0, "showIndex", "5", "refresh", "1");
        assertEquals(1, ((List<?>) f.get(0).getArguments().get("pages")).size());
        is(f.get(1), IndexWebViewFragment.class, "url", "u2", "title", "s2", "index", 1);
        is(f.get(2), IndexHomeFragment.class, "inContainer", true);
        is(f.get(3), IndexEmptyFragment.class);
        // With CPL_AVAILABLE true the games son gets no index or pages, and false gives refresh
        // "0".
        WZApplication.CPL_AVAILABLE = true;
        is(m.buildSonFragments(0, "0", false).get(0), IndexGamesFragment.class,
                "index", null, "pages", null, "showIndex", "5", "refresh", "0");
        // Top page 1 has no sons and 9 is out of range, so both give null; the first call also
        // empties titles and son ids.
        assertNull(m.buildSonFragments(1, "0", true));
        assertTrue(m.titles.isEmpty() && m.sonTargetIds.isEmpty());
        assertNull(m.buildSonFragments(9, "0", true));
        assertNull(m.buildSonFragments(1, "23", true));
    }

    @Test
    public void lookups() {
        // A missing show_index and an out-of-range position both read as 0; getSonIndex gives 2
        // for son "2", third under page 0, and 0 for page 23, which has no sons.
        assertEquals(2, m.getShowIndex(0));
        assertEquals(0, m.getShowIndex(1));
        assertEquals(0, m.getShowIndex(9));
        assertEquals(2, m.getSonIndex("0", "2"));
        assertEquals(0, m.getSonIndex("23", "2"));
        assertEquals(2, m.indexOfPage("25"));
        assertEquals(-1, m.indexOfPage("7"));
        assertEquals(-1, m.indexOfPage(""));
        assertEquals(4, m.getSonPages(0).size());
        assertNull(m.getSonPages(1));
        assertNull(m.getSonPages(9));
        // createFragment puts index 0 and the passed filter type; an empty id gives the H5 games
        // page and 21 gives no fragment.
        is(m.createFragment("25", "g"), GamesTargetFragment.class, "index", 0, "filterType", "g");
        is(m.createFragment("", null), IndexH5GamesFragment.class);
        assertNull(m.createFragment("21", null));
    }

    /**
     * The first call returns the first start index and every later call the second; once the
     * stored config is cleared the answer is "0".
     */
    @Test
    public void homeStartIndex() {
        assertEquals("1", m.getHomeStartIndex());
        assertEquals("4", m.getHomeStartIndex());
        assertEquals("4", m.getHomeStartIndex());
        set(null);
        assertEquals("0", m.getHomeStartIndex());
    }

    @Test
    public void openActivityForId() {
        Application app = RuntimeEnvironment.getApplication();
        // Id 1 starts the game-list activity, while 99 starts nothing.
        m.openActivityForId("1");
        assertEquals(XWGameListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        m.openActivityForId("99");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Registering a second layout stops the first, a new animation stops the old one, and release
     * stops both current ones and drops the layout.
     */
    @Test
    public void radar() {
        RadarAnimController.instance = null;
        RadarAnimController c = RadarAnimController.getInstance();
        IndexZhuanRadarLayout a = new IndexZhuanRadarLayout(RuntimeEnvironment.getApplication());
        IndexZhuanRadarLayout b = new IndexZhuanRadarLayout(RuntimeEnvironment.getApplication());
        // Both flags start true, so a stop shows as false.
        a.running = b.running = true;
        AnimationDrawable d = anim(), e = anim();
        c.setRadarLayout(a);
        c.setRadarLayout(b);
        assertFalse(a.running);
        assertTrue(b.running);
        c.setAnimation(d);
        c.startAnimation();
        assertTrue(d.isRunning());
        c.setAnimation(e);
        assertFalse(d.isRunning());
        c.startAnimation();
        c.release();
        assertFalse(b.running || e.isRunning());
        assertNull(c.getRadarLayout());
    }

    /**
     * Two frames make the drawable a real animation that start can set running.
     */
    static AnimationDrawable anim() {
        AnimationDrawable d = new AnimationDrawable();
        d.addFrame(new ColorDrawable(), 50);
        d.addFrame(new ColorDrawable(), 50);
        return d;
    }
}
