/*
 * Wraps the WeChat OpenSDK: init creates one shared IWXAPI, and the pay, login, share, open and
 * customer-service methods each build a request object and hand it to that API's sendReq. init
 * must run before any method that reads wxApi, because a lateinit property throws when read before
 * it is assigned. A broadcast receiver registers the app id again whenever WeChat sends its
 * refresh action. Shared images get JPEG thumbnails kept near 32 KB by one compression helper.
 * currentWxChannel and shareCallback hold state that other code can read or trigger later.
 */
package com.bradevel.garvevex.sdk

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.bradevel.garvevex.model.entity.Pay
import com.bradevel.garvevex.utils.ToastUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

object WxSdk {
    private const val WX_APPID = "YOUR_WX_APP_ID"
    /**
     * The setter is private, so only init assigns the shared API instance that every other method
     * here sends through.
     */
    internal lateinit var wxApi: IWXAPI
        private set

    // 标识当前使用的微信通道，支付时记录来源
    var currentWxChannel: Int = 0

    fun init(application: Application) {
        wxApi = WXAPIFactory.createWXAPI(application, WX_APPID, true)
        wxApi.registerApp(WX_APPID)

        // The null check means calling init more than once creates and registers only one
        // receiver.
        if (wxBroadcastReceiver == null) {
            wxBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    wxApi.registerApp(WX_APPID)
                }
            }

            val action = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"
            val filter = IntentFilter(action)
            // From Android 13 (TIRAMISU) on, an export flag can be passed; RECEIVER_EXPORTED is
            // used because the refresh broadcast comes from another app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                application.registerReceiver(wxBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                application.registerReceiver(wxBroadcastReceiver, filter)
            }
        }
    }

    fun openWxmiApp(context: Context, path: String) {
        // Creates its own API from the given context instead of using wxApi, so this method does
        // not depend on init having run.
        val api = WXAPIFactory.createWXAPI(context, WX_APPID)
        val req = WXLaunchMiniProgram.Req().apply {
            userName = "YOUR_MINI_PROGRAM_ID" // 小程序原始id
            this.path = path
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
        api.sendReq(req)
    }

    private var wxBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Reads the lateinit wxApi, so this throws if init has not been called.
     */
    fun wxInstalled(): Boolean = wxApi.isWXAppInstalled

    // 分享回调（一次性，执行后立即清除）
    @JvmField var shareCallback: (() -> Unit)? = null

    fun setShareCallback(callback: (() -> Unit)?) {
        shareCallback = callback
    }

    /**
     * Runs at most once per registration: the callback is cleared after it runs, so later calls do
     * nothing until setShareCallback is called again.
     */
    fun notifyShareCallback() {
        shareCallback?.invoke()
        shareCallback = null
    }

    /**
     * @param source 发起支付的通道标识
     */
    fun wxPay(pay: Pay, source: Int = 0) {
        // The channel is recorded before the support check, so an attempt that stops at the toast
        // still overwrites the previous value.
        currentWxChannel = source
        // A wxAppSupportAPI of 0 counts as "not installed": a toast is shown and no request is
        // sent.
        val isPaySupported: Boolean = WxSdk.wxApi.wxAppSupportAPI > 0
        if (!isPaySupported) {
            ToastUtil.show("当前手机未安装微信App")
            return
        }
        // Every field is copied as-is from the Pay entity; nothing is checked here.
        val req = PayReq()
        req.appId = pay.appid
        req.partnerId = pay.partnerid //商户号
        req.prepayId = pay.prepayid //预支付订单
        req.packageValue = pay.packageX //订单详情
        req.nonceStr = pay.noncestr
        req.timeStamp = pay.timestamp //生产时间
        req.sign = pay.sign //签名
        WxSdk.wxApi.sendReq(req)
    }

    fun toWx() {
        wxApi.openWXApp()
    }

    // 获取登录凭证
    fun doLogin() {
        //发送授权登录信息
        val req = SendAuth.Req()
        //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo"
        //用于保持请求和回调的状态，授权请求或原样带回
        req.state = "wechat_sdk_demo_test"
        //向微信发送请求
        wxApi.sendReq(req)
    }

    /**
     * 分享网页到微信
     * @param url        网页链接
     * @param title      分享标题
     * @param imgUrl     缩略图URL（网络图片）
     * @param description 分享描述
     * @param shareType  "2" = 朋友圈，其他 = 好友
     */
    fun shareWebpage(url: String, title: String, imgUrl: String, description: String, shareType: String) {
        val isShareSupported = wxApi.wxAppSupportAPI > 0
        if (!isShareSupported) {
            ToastUtil.show("当前手机未安装微信App")
            return
        }
        // 在后台线程下载缩略图
        Thread {
            // The message is built on this new thread because loadThumbData opens a network
            // stream, which Android forbids on the main thread; sendReq is also issued from here.
            val normalWebpage = WXWebpageObject().apply { webpageUrl = url }
            val normalMessage = WXMediaMessage(normalWebpage).apply {
                this.title = title
                this.description = description
                thumbData = loadThumbData(imgUrl)
            }
            val normalReq = SendMessageToWX.Req().apply {
                // The type prefix plus the current milliseconds gives each request its own
                // transaction tag.
                transaction = "webpage${System.currentTimeMillis()}"
                message = normalMessage
                // Only the exact string "2" selects the timeline; any other value, including an
                // empty string, shares to a chat session.
                scene = if (shareType == "2") SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            }
            wxApi.sendReq(normalReq)
        }.start()
    }

    /**
     * Any failure (bad URL, I/O error, an image that cannot be decoded) becomes null, so the
     * message is sent without a thumbnail.
     */
    private fun loadThumbData(imgUrl: String): ByteArray? = runCatching {
        val bitmap = URL(imgUrl).openStream().use { BitmapFactory.decodeStream(it) } ?: return null
        bitmapToBytes(bitmap)
    }.getOrNull()

    /**
     * 分享本地图片到微信
     * @param imagePath 图片本地路径
     * @param timeline  true = 朋友圈，false = 好友
     */
    fun shareImage(imagePath: String, timeline: Boolean) {
        val isShareSupported = wxApi.wxAppSupportAPI > 0
        if (!isShareSupported) {
            ToastUtil.show("当前手机未安装微信App")
            return
        }
        val file = File(imagePath)
        // The whole image is read into memory on the calling thread, and unlike the thumbnail this
        // read is not wrapped in runCatching.
        val normalImage = WXImageObject(file.readBytes())
        val normalMessage = WXMediaMessage(normalImage).apply {
            thumbData = loadLocalThumbData(imagePath)
        }
        val normalReq = SendMessageToWX.Req().apply {
            transaction = "image${System.currentTimeMillis()}"
            message = normalMessage
            scene = if (timeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        }
        wxApi.sendReq(normalReq)
    }

    /** 从本地文件加载缩略图数据（先缩小到约 320px，再尽量压缩到 32KB 以内） */
    private fun loadLocalThumbData(imagePath: String): ByteArray? = runCatching {
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        var sampleSize = 1
        // Doubles the sample size until both sides fit within 320 px. For 1280×960: at 2 it is
        // 640×480, too big; at 4 it is 320×240, so the loop stops at 4.
        while (options.outWidth / sampleSize > 320 || options.outHeight / sampleSize > 320) {
            sampleSize *= 2
        }
        val bm = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = BitmapFactory.decodeFile(imagePath, bm) ?: return null
        // The bitmap is recycled only after compression has copied its pixels into the byte array.
        bitmapToBytes(bitmap).also { bitmap.recycle() }
    }.getOrNull()

    /** 将 Bitmap 压缩为 JPEG 字节数组，逐步降低质量（最低 10）直到不超过 32KB */
    private fun bitmapToBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        // Quality drops 100, 90, … down to 10, so there are at most nine retries. If the image is
        // still over 32768 bytes at quality 10, those bytes are returned anyway.
        while (baos.size() > 32768 && quality > 10) {
            // Clearing the stream makes each attempt replace the last output instead of appending
            // to it.
            baos.reset()
            quality -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        }
        return baos.toByteArray()
    }

    fun wxCustomerService() {
        val req = WXOpenCustomerServiceChat.Req().apply {
            corpId = "YOUR_CORP_ID"
            url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
        }
        // Uses the shared wxApi, so init must have run first.
        wxApi.sendReq(req)
    }

}
