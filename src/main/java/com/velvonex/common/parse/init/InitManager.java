package com.velvonex.common.parse.init;

import android.app.Activity;
import android.util.Log;

import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.channel.Channel;
import com.velvonex.common.parse.project.Project;
import com.velvonex.common.utils.MetaInfo;

/**
 * The start: creates the Project and Channel that the manifest meta-data name, joins them and
 * initialises them.
 */
public class InitManager {

    private static final String TAG = "InitManager";
    private static volatile InitManager INSTANCE;
    private volatile boolean initState;

    private InitManager() {
    }

    public static InitManager getInstance() {
        if (INSTANCE == null) {
            synchronized (InitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InitManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * True once a channel's init has succeeded.
     */
    public boolean getInitState() {
        return initState;
    }

    /**
     * Project.init sets it when the channel's init succeeds.
     */
    public void setInitState(boolean initState) {
        this.initState = initState;
    }

    /**
     * Creates the Project (VELVONEX_PROJECT) and Channel (VELVONEX_CHANNEL) named in the manifest
     * meta-data, runs the channel's initChannel, joins them and runs project.init. Returns the
     * project, or null (after listener.onFailure(-1, ...)) when either class cannot be created.
     */
    public Project init(Activity activity, CallBackListener<String> listener) {
        String projectClass = MetaInfo.getProjectClass(activity);
        String channelClass = MetaInfo.getChannelClass(activity);
        Project project;
        Channel channel;
        try {
            project = (Project) Class.forName(projectClass).getDeclaredConstructor().newInstance();
            channel = (Channel) Class.forName(channelClass).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create project " + projectClass + " or channel " + channelClass, e);
            listener.onFailure(-1, "cannot create project " + projectClass + " or channel " + channelClass + ": " + e);
            return null;
        }
        channel.create();
        project.setChannel(channel);
        project.init(activity, listener);
        return project;
    }
}
