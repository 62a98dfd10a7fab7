package com.velvonex.example;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.os.Looper;
import com.velvonex.common.bean.*;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.config.AppConfig;
import com.velvonex.common.net.*;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.parse.project.Project;
import com.velvonex.channel.VelvoNexSDK;
import com.velvonex.project.JuHeProject;
import com.velvonex.stub.server.StandInServer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpFwCheck {
    static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
    }
    @Test
    public void check() throws Exception {
        StandInServer server = StandInServer.start("sample-client-key");
        System.setProperty("velvonex.base_url", server.sdkBaseUrl());
        System.setProperty("velvonex.juhe_url", server.juheBaseUrl());
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("meta: " + com.velvonex.common.utils.MetaInfo.getChannelId(a) + " rate " + com.velvonex.common.utils.MetaInfo.getRate(a));
        JuHeProject p = new JuHeProject();
        VelvoNexSDK ch = new VelvoNexSDK();
        ch.create(); ch.create();
        p.setChannel(ch);
        final List<String> out = new ArrayList<>();
        p.init(a, new CallBackListener() {
            public void onSuccess(Object o) { out.add("init ok " + o); }
            public void onFailure(int c, String m) { out.add("init fail " + c + m); }
        });
        idle(1500);
        System.out.println(out + " state " + InitManager.getInstance().getInitState() + " deviceReports " + server.deviceReports.size());
        Map<String, Object> m = new TreeMap<>();
        m.put("login_params", "nope");
        HttpUrl.doJsonPost(a, AppConfig.URL.OAUTH, m, new HttpCallBack() {
            public void onSuccess(Object o) { out.add("oauth ok " + o); }
            public void onFailure(int c, String msg) { out.add("oauth fail " + c + " " + msg); }
        });
        HttpUrl.doJsonPost(a, "http://127.0.0.1:1/nothing", m, new HttpCallBack() {
            public void onSuccess(Object o) { out.add("net ok " + o); }
            public void onFailure(int c, String msg) { out.add("net fail " + c + " " + msg); }
        });
        HttpUrl.doJsonPost(a, server.sdkBaseUrl() + "index.html", m, new HttpCallBack() {
            public void onSuccess(Object o) { out.add("html ok " + o); }
            public void onFailure(int c, String msg) { out.add("html fail " + c + " " + msg.substring(0, Math.min(60, msg.length()))); }
        });
        idle(3000);
        System.out.println(out);
        server.stop();
    }
}
