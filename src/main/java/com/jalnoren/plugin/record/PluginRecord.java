/*
 * Exposes the RecorderUtil singleton as plugin calls, forwarding lifecycle events and arguments to
 * RecorderUtil.get(). onCreate must run first, since init stores the activity and folder path that
 * recording and playback rely on. Every feature method wraps its call in try/catch, prints the
 * exception and reports the method name through MessageUtil.error. Methods that return a value
 * return a default (false or 0) on failure instead of throwing. Only startRecord puts its
 * arguments into the reported params; the others send an empty map.
 */
package com.jalnoren.plugin.record;

import android.content.Intent;

import com.jalnoren.plugin.record.util.RecorderUtil;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.MessageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音功能扩展
 *
 */
public class PluginRecord extends BBPlugin {

    @Override
    public void onCreate() {
        // A failed init is only logged; later calls then run with whatever init had set before
        // failing, e.g. a null folder path.
        try {
            RecorderUtil.get().init(mActivity);
        } catch (Exception e) {
            System.err.println("[RecorderUtil]init(..) fail!");
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        RecorderUtil.get().onResume();
    }

    @Override
    public void onPause() {
        RecorderUtil.get().onPause();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {
        // Stops the canRecord probe recorder if it is still open, any running recording, and
        // playback.
        RecorderUtil.get().onDestory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    public boolean canRecord() {
        boolean result = false;
        try {
            // false here means either the microphone probe failed or the call threw.
            result = RecorderUtil.get().canRecord();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            MessageUtil.error(getClass().getSimpleName(), "canRecord", params);
        }
        return result;
    }

    /**
     * The boxed Float arguments are unboxed into RecorderUtil's float parameters, so a null one
     * throws NullPointerException inside the try, and the report then shows "null" for it, since
     * "" + null gives "null".
     */
    public void startRecord(String path, Float tempo, Float pitch, Float rate) {
        try {
            RecorderUtil.get().startRecord(path, tempo, pitch, rate);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            // path is reported as passed in, without the folder prefix RecorderUtil adds to it.
            params.put("path", path);
            params.put("tempo", "" + tempo);
            params.put("pitch", "" + pitch);
            params.put("rate", "" + rate);
            MessageUtil.error(getClass().getSimpleName(), "startRecord", params);
        }

    }

    public void stopRecord() {
        try {
            RecorderUtil.get().stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            MessageUtil.error(getClass().getSimpleName(), "stopRecord", params);
        }
    }

    public void playRecord(String path) {
        try {
            // RecorderUtil.playRecord wraps every failure in a RuntimeException, so all of them
            // land in this catch; the path is not reported here.
            RecorderUtil.get().playRecord(path);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            MessageUtil.error(getClass().getSimpleName(), "playRecord", params);
        }
    }

    public void stopPlayRecord() {
        try {
            RecorderUtil.get().stopPlayRecord();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            MessageUtil.error(getClass().getSimpleName(), "stopPlayRecord", params);
        }
    }

    public float recordAveragePower() {
        float result = 0;
        try {
            // Static call: the value is read from Const.volume, which is reset to 0 when a
            // recording stops, so 0 can mean silence, stopped, or an error.
            result = RecorderUtil.recordAveragePower();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            MessageUtil.error(getClass().getSimpleName(), "recordAveragePower", params);
        }
        return result;
    }

    /**
     * 开始混音
     */
    public void startMuteListen() {
        try {
            RecorderUtil.get().startMuteListen();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            MessageUtil.error(getClass().getSimpleName(), "startMuteListen", params);
        }
    }

    /**
     * 是否开启了混音
     */
    public boolean isMuteListen() {
        boolean result = false;
        try {
            // Reads the flag set by startMuteListen and cleared by stopMuteListen; stopRecord does
            // not touch it.
            result = RecorderUtil.get().isMuteListen();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            MessageUtil.error(getClass().getSimpleName(), "isMuteListen", params);
        }
        return result;
    }

    /**
     * 仅麦克风录音
     */
    public void onlyMicVolumeListen() {
        try {
            RecorderUtil.get().onlyMicVolumeListen();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            MessageUtil.error(getClass().getSimpleName(), "onlyMicVolumeListen", params);
        }
    }

    /**
     * 停止混音
     */
    public void stopMuteListen() {
        try {
            RecorderUtil.get().stopMuteListen();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            MessageUtil.error(getClass().getSimpleName(), "stopMuteListen", params);
        }
    }
}
