package com.velvonex.plugin.jhlogin.commonbean;

/**
 * The one shared set of ids: VelvoNexSDK.init fills it from the manifest, and every request the
 * plugin posts reads its ids and client key from it.
 */
public class JhConfigBean extends JHIDBean {
    private static final JhConfigBean INSTANCE = new JhConfigBean();

    public static JhConfigBean getInstance() {
        return INSTANCE;
    }

    public void setChannelId(String channelId) {
        setChannel_id(channelId);
    }

    public void setPackageId(String packageId) {
        setPackage_id(packageId);
    }

    public void setGameId(String gameId) {
        setGame_id(gameId);
    }

    public void setClientKey(String clientKey) {
        setClient_key(clientKey);
    }
}
