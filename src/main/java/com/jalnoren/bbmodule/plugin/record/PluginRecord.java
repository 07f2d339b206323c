/*
 * Exposes recording, playback and mute-listen operations as a plugin by handing each call to the
 * RecorderUtil singleton. load must run first: it gives the singleton the plugin's activity and
 * working folder, which the later calls rely on, and unload releases the singleton's recorders and
 * player. Every operation catches any Exception, prints it and sends MessageUtil.error the class's
 * simple name, the method name and a parameter map, so callers never see the exception. Methods
 * that return a value then fall back to false or 0.0f.
 */
package com.jalnoren.bbmodule.plugin.record;

import android.support.v4.app.FragmentActivity;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.record.util.RecorderUtil;
import com.jalnoren.bbmodule.utils.MessageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音插件
 */
public class PluginRecord extends Plugin {

    /**
     * 默认构造函数
     */
    public PluginRecord() {
    }

    /**
     * 参数 Activity 构造函数
     *
     * @param activity 当前 Activity
     */
    public PluginRecord(FragmentActivity activity) {
        // Passes the activity to the base class; load reads it back through the inherited activity
        // field.
        super(activity);
    }

    /************************************** 生命周期方法 ************************************************/
    @Override
    public void load() {
        // An exception thrown by init is printed and not rethrown, so loading still completes,
        // with whatever init had not reached yet left unset.
        try {
            RecorderUtil.getInstance().init(activity); // 初始化录音
        } catch (Exception e) {
            System.err.println("[RecorderUtil]init(..) fail!");
            e.printStackTrace();
        }
    }

    @Override
    public void unload() {
        // Not wrapped in try, so an exception from stopping or releasing reaches the caller.
        RecorderUtil.getInstance().onDestory();
    }

    @Override
    public void pauseLogic() {
        // Both RecorderUtil hooks have empty bodies, so pauseLogic and resumeLogic in effect only
        // run the base class; the hook runs before super.
        RecorderUtil.getInstance().onPause();
        super.pauseLogic();
    }

    @Override
    public void resumeLogic() {
        RecorderUtil.getInstance().onResume();
        super.resumeLogic();
    }

    /**
     * 检测设备是否可以录音
     */
    public boolean canRecord() {
        // A failed check and a caught exception both give false.
        boolean result = false;
        try {
            result = RecorderUtil.getInstance().canRecord();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            // The map stays empty; startRecord is the only method that reports its arguments.
            MessageUtil.error(getClass().getSimpleName(), "canRecord", params);
        }
        return result;
    }

    /**
     * 开始录音
     *
     * @param path      录音文件保存路径
     * @param fnSuccess 录音成功的回调方法索引
     * @param fnFail    录音失败的回调方法索引
     * @param tempo     演奏速度
     * @param pitch     音阶
     * @param rate      播放速度
     */
    public void startRecord(String path, Integer fnSuccess, Integer fnFail, Float tempo, Float pitch, Float rate) {
        try {
            // The Float arguments are unboxed for RecorderUtil's float parameters, so a null one
            // throws NullPointerException, which is caught and reported below; fnSuccess and
            // fnFail are only used in that report.
            RecorderUtil.getInstance().startRecord(path, tempo, pitch, rate);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            params.put("path",path);
            // String concatenation turns a null Integer into the text null instead of throwing.
            params.put("fnSuccess",fnSuccess+"");
            params.put("fnFail",fnFail+"");
            params.put("tempo",tempo+"");
            params.put("pitch",pitch+"");
            params.put("rate",rate+"");
            MessageUtil.error(getClass().getSimpleName(), "startRecord", params);
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        try {
            RecorderUtil.getInstance().stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            MessageUtil.error(getClass().getSimpleName(), "stopRecord", params);
        }
    }

    /**
     * 播放录音文件
     *
     * @param path 文件路径
     */
    public void playRecord(String path) {
        try {
            // RecorderUtil.playRecord rethrows every failure as a RuntimeException, so it is
            // caught and reported here.
            RecorderUtil.getInstance().playRecord(path);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            MessageUtil.error(getClass().getSimpleName(), "playRecord", params);
        }
    }

    /**
     * 停止播放录音文件
     */
    public void stopPlayRecord() {
        try {
            RecorderUtil.getInstance().stopPlayRecord();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            MessageUtil.error(getClass().getSimpleName(), "stopPlayRecord", params);
        }
    }

    /**
     * 录音时获取音量
     *
     * @return float 音量
     */
    public float recordAveragePower() {
        // 0.0f is the fallback on error and also what RecorderUtil reports after stopRecord resets
        // the volume.
        float result = 0.0f;
        try {
            result = RecorderUtil.getInstance().recordAveragePower();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            MessageUtil.error(getClass().getSimpleName(), "recordAveragePower", params);
        }
        return result;
    }

    /***************************************** 静音测评 ****************************************************/
    /**
     * 开始静音侦听
     */
    public void startMuteListen() {
        try {
            // In RecorderUtil the mute-listen calls only set or read a flag in Const.
            RecorderUtil.getInstance().startMuteListen();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            MessageUtil.error(getClass().getSimpleName(), "startMuteListen", params);
        }
    }

    /**
     * 返回是否处于静音侦听状态
     */
    public boolean isMuteListen() {
        boolean result = false;
        try {
            result = RecorderUtil.getInstance().isMuteListen();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            MessageUtil.error(getClass().getSimpleName(), "isMuteListen", params);
        }
        return result;
    }

    /**
     * 只响应麦克音量大小
     */
    public void onlyMicVolumeListen() {
        try {
            // RecorderUtil.onlyMicVolumeListen has an empty body, so this call does nothing.
            RecorderUtil.getInstance().onlyMicVolumeListen();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            MessageUtil.error(getClass().getSimpleName(), "onlyMicVolumeListen", params);
        }
    }

    /**
     * 结束静音侦听
     */
    public void stopMuteListen() {
        try {
            RecorderUtil.getInstance().stopMuteListen();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,String> params = new HashMap<>();
            MessageUtil.error(getClass().getSimpleName(), "stopMuteListen", params);
        }
    }

}
