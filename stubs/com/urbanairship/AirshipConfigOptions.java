/*
 * Holds the Airship take-off settings that its Builder gathers: an app key and secret for
 * development and for production, the production flag, the notification icon and accent colour,
 * and two URL allow lists. appKey and appSecret return the production pair only when
 * setInProduction(true) was called, and the development pair otherwise.
 */
package com.urbanairship;

/**
 * Stand-in for the Urban Airship SDK (not served): the take-off settings the app builds. The
 * stand-in UAirship keeps them and checks that the mode in use has an app key and secret; nothing
 * is sent to Airship.
 */
public class AirshipConfigOptions {
    final String developmentAppKey;
    final String developmentAppSecret;
    final String productionAppKey;
    final String productionAppSecret;
    final boolean inProduction;
    final int notificationIcon;
    final int notificationAccentColor;
    final String[] urlAllowList;
    final String[] urlAllowListScopeOpenUrl;

    private AirshipConfigOptions(Builder builder) {
        developmentAppKey = builder.developmentAppKey;
        developmentAppSecret = builder.developmentAppSecret;
        productionAppKey = builder.productionAppKey;
        productionAppSecret = builder.productionAppSecret;
        inProduction = builder.inProduction;
        notificationIcon = builder.notificationIcon;
        notificationAccentColor = builder.notificationAccentColor;
        urlAllowList = builder.urlAllowList;
        urlAllowListScopeOpenUrl = builder.urlAllowListScopeOpenUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The app key of the mode in use. */
    String appKey() {
        return inProduction ? productionAppKey : developmentAppKey;
    }

    /** The app secret of the mode in use. */
    String appSecret() {
        return inProduction ? productionAppSecret : developmentAppSecret;
    }

    public static class Builder {
        private String developmentAppKey;
        private String developmentAppSecret;
        private String productionAppKey;
        private String productionAppSecret;
        private boolean inProduction;
        private int notificationIcon;
        private int notificationAccentColor;
        private String[] urlAllowList = new String[0];
        private String[] urlAllowListScopeOpenUrl = new String[0];

        public Builder setDevelopmentAppKey(String appKey) {
            developmentAppKey = appKey;
            return this;
        }

        public Builder setDevelopmentAppSecret(String appSecret) {
            developmentAppSecret = appSecret;
            return this;
        }

        public Builder setProductionAppKey(String appKey) {
            productionAppKey = appKey;
            return this;
        }

        public Builder setProductionAppSecret(String appSecret) {
            productionAppSecret = appSecret;
            return this;
        }

        public Builder setInProduction(boolean inProduction) {
            this.inProduction = inProduction;
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setNotificationAccentColor(int notificationAccentColor) {
            this.notificationAccentColor = notificationAccentColor;
            return this;
        }

        public Builder setUrlAllowList(String[] urlAllowList) {
            this.urlAllowList = urlAllowList.clone();
            return this;
        }

        public Builder setUrlAllowListScopeOpenUrl(String[] urlAllowListScopeOpenUrl) {
            this.urlAllowListScopeOpenUrl = urlAllowListScopeOpenUrl.clone();
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
