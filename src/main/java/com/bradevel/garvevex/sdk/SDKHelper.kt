/*
 * Handles third-party SDK setup, checks for and launches installed apps, runs the in-app update
 * download and install, fetches VIP products and dispatches payments. Setup is split in two: init
 * runs through preInit, and permissionSdkInit sets up the ad and analytics SDKs once an Activity
 * is available. Network and blocking payment work runs off the main thread. Callbacks from
 * getPurchasingData, aliPay and the download listener are posted back to the main thread. Orders
 * go to WxSdk.wxPay when their pays string is null or blank, and to aliPay otherwise.
 */
package com.bradevel.garvevex.sdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.garvevex.ime.asr.AsrHelper
import com.qq.gdt.action.GDTAction
import com.reyun.solar.engine.SolarEngineConfig
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.core.DefaultOnInitializationCallback
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.dialog.UpdateDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.Vip
import com.bradevel.garvevex.model.VipProducts
import com.bradevel.garvevex.model.entity.PayBean
import com.bradevel.garvevex.model.entity.UnpaidOrder
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.viewmodel.UserViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object SDKHelper {

    /**
     * Process-wide flag, so START_APP is logged only on the first permissionSdkInit call, even if
     * the method runs again.
     */
    private var startAction = false

    fun preInit(application: MyApplication) {
        init(application)
    }

    fun init(application: MyApplication) {
        WxSdk.init(application)
    }

    /**
     * Needs an Activity. GDTAction is configured, initialized and started before any action is
     * logged, so the START_APP action is sent after start.
     */
    fun permissionSdkInit(activity: Activity){
        CsjSDK.init(activity)
        GDTAction.setAnidEnable(false)
        // 腾讯 安卓
        GDTAction.init(
            activity,
            "YOUR_GDT_USER_ACTION_SET_ID",
            "YOUR_GDT_APP_SECRET_KEY",
            ChannelHelper.channelCode.toString()
        )
        GDTAction.start()
        if (!startAction) {
            startAction = true
            GDTAction.logAction("START_APP")
        }

        val config = SolarEngineConfig.Builder()
            .isDebugModel(false) // 是否开启调试日志
            .build()
        SolarEngineManager.getInstance()
            .initialize(
                activity,
                "YOUR_SOLAR_ENGINE_APP_KEY",
                config,
                DefaultOnInitializationCallback { }
            )

        // AsrHelper.initSdk runs on the IO dispatcher, so it does not hold up the calling thread.
        GlobalScope.launch(Dispatchers.IO) {
            AsrHelper.initSdk()
        }
    }

    fun onResume(activity: Activity) {
    }

    /**
     * Returns true only when the package has a launch intent and starting it did not throw. A
     * missing app, a package with no launch intent, or any exception all yield false.
     */
    fun openAppByPackageName(packageName: String): Boolean {
        try {
            val launchIntentForPackage =
                MyApplication.application.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntentForPackage != null) {
                MyApplication.application.startActivity(launchIntentForPackage)
                return true
            }
        } catch (_: Exception) {
        }
        return false
    }

    /**
     * getPackageInfo throws when the package is unknown, so reaching the return means it is found.
     * Any exception maps to false.
     */
    fun packageIsInstalled(packageName: String): Boolean {
        try {
            MyApplication.application.packageManager.getPackageInfo(packageName, 0)
            return true
        } catch (e: Exception) {

        }
        return false
    }

    /**
     * Registers the observer before calling update, so the result reaches it. The dialog is shown
     * only when the response is upgradable, online and enabled and has a download URL.
     */
    fun checkVersion(activity: MainActivity){
        val model = UserViewModel(activity)
        model.updateData.observe(activity){
            if (it.upgradable && it.online && it.enable){
                val dialog = UpdateDialog(activity,it)
                // Each download callback switches to the UI thread with runOnUiThread before it
                // touches the dialog. On success the APK is installed and the dialog dismissed. On
                // failure a toast is shown and showDownload is called.
                dialog.onUpdateClick = {
                    DownloadHelper.startDownload(activity,it.versionBean?.downloadUrl!!,object : DownloadHelper.OnDownloadListener{
                        override fun onDownloadSuccess(file: File) {
                            activity.runOnUiThread {
                                iniAPK(activity,file)
                                dialog.dismiss()
                            }
                        }

                        override fun onDownloading(progress: Int) {
                            activity.runOnUiThread {
                                dialog.setProgress(progress)
                            }
                        }

                        override fun onDownloadFailed(e: Exception) {
                            activity.runOnUiThread {
                                ToastUtil.showFailed("下载失败，请重试")
                                dialog.showDownload()
                            }
                        }
                    })
                }
                if (it.versionBean?.downloadUrl != null){
                    dialog.show()
                }
            }
        }
        model.update("v1.9.2")
    }

    /**
     * Hands the downloaded APK to the system installer through a content URI. The authority
     * packageName + ".fileprovider" must match a FileProvider declared in the manifest. The
     * read-grant flag lets the installer open the file.
     */
    internal fun iniAPK(activity:Activity,file: File){
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri,"application/vnd.android.package-archive")
        activity.startActivity(intent)
    }

    /**
     * Always returns false in this code.
     */
    fun isOverseas(): Boolean {
        return false
    }

    val isOverseas: Boolean
        @JvmName("overseas") get() = isOverseas()

    /**
     * Runs the request on the IO dispatcher and reports on Main. A SUCCESS code calls onSuccess
     * with the data. Any other code calls onFailed with the server message (or the string resource
     * when it is null) and the server code. An exception calls onFailed with the resource message
     * and code -1.
     */
    fun getPurchasingData(onSuccess: (VipProducts) -> Unit, onFailed: (String, Int) -> Unit){
        MainScope().async(Dispatchers.IO) {
            try {
                val response = RetrofitUtil.getApiService().getVipProducts("kp")
                if (response.code == BaseResponse.ResponseCode.SUCCESS.code){
                    MainScope().launch(Dispatchers.Main) {
                        onSuccess(response.data)
                    }
                }else{
                    MainScope().launch(Dispatchers.Main) {
                        onFailed(response.message?: MyApplication.application.getString(R.string.failed_to_get_the_list_please_try_again), response.code)
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
                MainScope().launch(Dispatchers.Main) {
                    onFailed(MyApplication.application.getString(R.string.failed_to_get_the_list_please_try_again),-1)
                }
            }
        }
    }

    /**
     * Opens the purchasing route through ARouter with the chosen Vip and the payFor value. It then
     * records an lk_vip_page event with lastpage set to 键盘.
     */
    fun pay(currentVip: Vip, payfor: Int){
        ARouter.getInstance()
            .build("/app/purchasing")
            .withBoolean("fromFloat", true)
            .withInt("payFor", payfor)
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .withParcelable("vip", currentVip)
            .navigation()
        EventHelper.event("lk_vip_page", "lastpage" to "键盘")
    }

    fun updateOrderGoods(order: UnpaidOrder){
    }

    /**
     * A null or blank pays string selects WxSdk.wxPay, which then requires pay to be non-null.
     * Otherwise pays goes to aliPay. paySuccess runs only for result code 9000; any other code
     * shows the memo as a toast.
     */
    fun pay(activity: Activity, order: UnpaidOrder, paySuccess: () -> Unit){
        if (order.pays.isNullOrBlank()) {
            WxSdk.wxPay(order.pay!!, 1)
        }else{
            aliPay(activity, order.pays) { code, msg ->
                if (code == "9000"){
                    paySuccess()
                }else{
                    ToastUtil.show(msg)
                }
            }
        }
    }

    /**
     * Same dispatch as the UnpaidOrder overload, applied to a PayBean.
     */
    fun pay(activity: Activity, order: PayBean, paySuccess: () -> Unit){
        if (order.pays.isNullOrBlank()) {
            WxSdk.wxPay(order.pay!!, 1)
        }else{
            aliPay(activity, order.pays) { code, msg ->
                if (code == "9000"){
                    paySuccess()
                }else{
                    ToastUtil.show(msg)
                }
            }
        }
    }

    fun aliPay(activity: Activity, orderInfo:String, onPayCallback:(code:String, msg:String)->Unit){
        if (orderInfo.startsWith("alipays://")){
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(orderInfo)
            if (intent.resolveActivity(activity.packageManager) != null){
                activity.startActivityForResult(intent, 123123)
            }else{
                Toast.makeText(activity, "未安装支付宝App", Toast.LENGTH_SHORT).show()
            }
        }else{
            // payV2 blocks until the payment flow ends, so it runs on a new thread. The callback
            // is posted to the UI thread and fires only when both resultStatus and memo are
            // present in the result map.
            val runnable = Runnable {
                val alipay = PayTask(activity)
                alipay.showLoading()
                val result = alipay.payV2(orderInfo, true)
                Log.e("TAG", "aliPay: $result")
                val resultStatus = result["resultStatus"]
                if (resultStatus != null){
                    alipay.dismissLoading()
                    activity.runOnUiThread {
                        val resultInfo = result["memo"]
                        if (resultInfo != null) {
                            onPayCallback(resultStatus,resultInfo)
                        }
                    }
                }
            }
            val thread = Thread(runnable)
            thread.start()
        }
    }
}
