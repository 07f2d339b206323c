package com.jalnoren.bbmodule.system.jni.constant;

/**
 * bbmodule 模块里面所有插件名字
 */
public class ConstPlugin {

    // 录音插件
    public static final String NAME_RECORDER = "com.jalnoren.bbmodule.plugin.record.PluginRecord";

    // Box 插件
    public static final String NAME_BOX = "com.jalnoren.bbmodule.plugin.box.PluginBox";

    // 网络视频播放插件
    public static final String NAME_ONLINEVIDEO = "com.jalnoren.bbmodule.plugin.onlinevideo.PluginOnLineVideo";

    // 芒果插件
    public static final String NAME_MANGO = "com.jalnoren.bbmodule.plugin.mango.PluginMango";

    // WebView 插件
    public static final String NAME_WEBVIEW = "com.jalnoren.bbmodule.plugin.webview.PluginWebView";

    //下载插件
    public static final String NAME_DOWNLOAD = "com.jalnoren.bbmodule.plugin.download.PluginDownload";

    // 拍照插件
    public static final String NAME_CAMERA = "com.jalnoren.bbmodule.plugin.camera.PluginCamera";

    // BBCP 插件
    public static final String NAME_BBCP = "com.jalnoren.bbmodule.plugin.bbcp.PluginBBCP";

    // 声音插件
    public static final String NAME_SOUND = "com.jalnoren.bbmodule.plugin.sound.PluginSound";

    // 相册插件
    public static final String NAME_ALBUM = "com.jalnoren.bbmodule.plugin.album.PluginAlbum";

    // JalnorenAd 广告插件
    public static final String NAME_BABYBUSAD = "com.jalnoren.bbmodule.plugin.babybusad.PluginJalnorenAd";

    // BB 广告-A000
    public static final String NAME_BBADA000 = "com.jalnoren.bbmodule.plugin.bbada000.PluginBBAdA000";

    // BB 广告-A001
    public static final String NAME_BBADA001 = "com.jalnoren.bbmodule.plugin.bbada001.PluginBBAdA001";

    // BB 广告-A002
    public static final String NAME_BBADA002 = "com.jalnoren.bbmodule.plugin.bbada002.PluginBBAdA002";

    // BB 广告-A003
    public static final String NAME_BBADA003 = "com.jalnoren.bbmodule.plugin.bbada003.PluginBBAdA003";

    // ADView 插件
    public static final String NAME_ADVIEW = "com.jalnoren.bbmodule.plugin.adview.PluginADView";

    // 谷歌广告插件
    public static final String NAME_ADMOB = "com.jalnoren.bbmodule.plugin.admob.PluginAdmob";

    // InMobi 广告插件
    public static final String NAME_INMOBI = "com.jalnoren.bbmodule.plugin.inmobi.PluginInMobi";

    // 谷歌统计插件
    public static final String NAME_GOOGLE_ANALYTICS = "com.jalnoren.bbmodule.plugin.googleanalytics.PluginGoogleAnalytics";

    // 视频插件
    public static final String NAME_VIDEOVIEW = "com.jalnoren.bbmodule.plugin.videoview.PluginVideoView";

    // TV 插件
    public static final String NAME_TV = "com.jalnoren.bbmodule.plugin.tv.PluginTV";

    // 阿里 TV 插件
    public static final String NAME_TVALI = "com.jalnoren.bbmodule.plugin.tvali.PluginTVAli";

    // 小米 TV 插件
    public static final String NAME_TVXIAOMI = "com.jalnoren.bbmodule.plugin.tvxiaomi.PluginTVXiaomi";

    // 百度 Appx 插件
    public static final String NAME_BAIDUAPPX = "com.jalnoren.bbmodule.plugin.baiduappx.PluginBaiduAppx";

    // 百度广告
    public static final String NAME_BAIDUAD = "com.jalnoren.bbmodule.plugin.baiduad.PluginBaiduAd";

    // 联想广告插件
    public static final String NAME_LENOVOAD = "com.jalnoren.bbmodule.plugin.lenovoad.PluginLenovoAd";

    // 腾讯广告
    public static final String NAME_GDT = "com.jalnoren.bbmodule.plugin.gdt.PluginGDT";

    // 360 插件
    public static final String NAME_360 = "com.jalnoren.bbmodule.plugin.qihu.Plugin360";

    // talkingdata统计插件
    public static final String NAME_TALKINGDATA = "com.jalnoren.bbmodule.plugin.talkingdata.PluginTalkingData";

    // Testin 插件
    public static final String NAME_TESTIN = "com.jalnoren.bbmodule.plugin.testin.PluginTestin";

    // 测试插件
    public static final String NAME_TEST = "com.jalnoren.bbmodule.plugin.test.PluginTest";

    // 友盟推送
    public static final String NAME_UMENGPUSH = "com.jalnoren.bbmodule.plugin.umengpush.PluginUmengPush";

    // 友盟分享相关功能
    public static final String NAME_UMENGSHARE = "com.jalnoren.bbmodule.plugin.umengshare.PluginUmengShare";

    // 友盟
    public static final String NAME_UMENG = "com.jalnoren.bbmodule.plugin.umeng.PluginUmeng";

    // 友盟自动更新
    public static final String NAME_UMENGUPDATE = "com.jalnoren.bbmodule.plugin.umengupdate.PluginUmengUpdate";

    // ShareSDK 分享插件
    public static final String NAME_SHARESDK = "com.jalnoren.bbmodule.plugin.sharesdk.PluginShareSDK";

    // Spen 插件
    public static final String NAME_SPEN = "com.jalnoren.bbmodule.plugin.spen.PluginSpen";

    //快手插件
    public static final String NAME_KSVIDEO = "com.jalnoren.bbmodule.plugin.ksvideo.PluginKsVideo";

}
