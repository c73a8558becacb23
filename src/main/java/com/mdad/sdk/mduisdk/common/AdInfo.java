/*
 * Nested Gson beans forming a chain, Item to AppItem to AdInfo.AdData, so one JSON object can be
 * read at whichever level a caller needs, each subclass adding fields to those above it. Missing
 * JSON keys leave strings null and ints 0. AdInfo.AdData shares its simple name with
 * com.mdad.sdk.mduisdk.common.AdData, so code importing both must qualify one.
 */
package com.mdad.sdk.mduisdk.common;

/** Ad beans filled by Gson from the server's JSON (field names are the JSON names). */
public class AdInfo {

    /** What a click needs. */
    public static class Item {
        /**
         * Every field is public as well as exposed by a getter, so Gson and callers both set them
         * directly; nothing checks the values.
         */
        public String packageName;
        public int status;
        public String linkType;
        public String url;
        public String appName;
        public String openMode;
        public String adId;
        public String reportId;
        public String extra;

        public String getPackageName() {
            return packageName;
        }

        public int getStatus() {
            return status;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getUrl() {
            return url;
        }

        public String getAppName() {
            return appName;
        }

        public String getOpenMode() {
            return openMode;
        }

        public String getAdId() {
            return adId;
        }

        public String getReportId() {
            return reportId;
        }

        public String getExtra() {
            return extra;
        }
    }

    /** A task app. activities is a comma-separated list. */
    public static class AppItem extends Item {
        /**
         * Declared alongside Item's adId, so a task app carries both an id and an adId, each
         * filled from its own JSON key.
         */
        public String id;
        public int signDuration;
        public int duration;
        /**
         * Kept as the raw string; splitting is left to the caller, and a missing key gives null
         * rather than an empty list.
         */
        public String activities;
        public String from;
        public String type;
        public String name;
        public String guideImg;
        public String buttonName;
        public String desc;
        public String intro;
        public String price;
        /**
         * Gson matches field names exactly, so the JSON key must be spelled uPrice.
         */
        public String uPrice;
        public String exdw;
        public String priceAll;

        public String getId() {
            return id;
        }

        public int getSignDuration() {
            return signDuration;
        }

        public int getDuration() {
            return duration;
        }

        public String getActivities() {
            return activities;
        }

        public String getFrom() {
            return from;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getGuideImg() {
            return guideImg;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getDesc() {
            return desc;
        }

        public String getIntro() {
            return intro;
        }

        public String getPrice() {
            return price;
        }

        public String getUPrice() {
            return uPrice;
        }

        public String getExdw() {
            return exdw;
        }

        public String getPriceAll() {
            return priceAll;
        }
    }

    /** A task app as the task dialogs show it. */
    public static class AdData extends AppItem {
        public String signPrice;
        public String openPrice;
        public String taskDesc;
        public String iconUrl;
        /**
         * Read as an int, so the JSON must carry a number here, not a boolean.
         */
        public int isAutoDownload;
        public int isUpdateInstalled;
        /**
         * date and startDate stay strings exactly as the server sends them; nothing here parses
         * them.
         */
        public String date;
        public String startDate;

        public String getSignPrice() {
            return signPrice;
        }

        public String getOpenPrice() {
            return openPrice;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getIsAutoDownload() {
            return isAutoDownload;
        }

        public int getIsUpdateInstalled() {
            return isUpdateInstalled;
        }

        public String getDate() {
            return date;
        }

        public String getStartDate() {
            return startDate;
        }
    }
}
