/*
 * Shows an in-keyboard membership purchase panel: it loads plan data through SDKHelper, lists the
 * plans in a RecyclerView and starts a pay activity for the chosen plan. The shared list `data` is
 * filled by getVipList, then displayed by an adapter that onAttachedToWindow creates again on each
 * attach and onDetachedFromWindow drops. Plans with form 1 are kept out of the normal fill; one is
 * inserted at the top after a delay and removed again on each attach and detach. The adapter's
 * selection callback sets currentVip, which the pay button then reads together with
 * currentPayGateway and payFor.
 */
package com.garvevex.ime.container.ai

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.view.SlideInRightAnimator
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.activity.HomeThemePackagePayActivity
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.activity.WebViewActivity
import com.bradevel.garvevex.adapter.KeyboardPurchasingListAdapter
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.Vip
import com.bradevel.garvevex.model.VipProducts
import com.bradevel.garvevex.model.entity.VipThemePackageBean
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil

class PurchasingContainer(context: Context) : RelativeLayout(context), BaseLkContainer {
    /**
     * Backing list handed to the adapter, so any change here must be followed by a notify call on
     * the adapter.
     */
    private val data = mutableListOf<Vip>()
    private var keyboardPurchasingListAdapter: KeyboardPurchasingListAdapter? = null

    private var mKeyboardTypeTitle: TextView? = null
    private lateinit var purchasingRlv: RecyclerView
    /**
     * Stays null until a fetch succeeds; while null, the pay intent's "package" extra is null.
     */
    private var currentPayGateway: Int? = null
    private var currentVip: com.bradevel.garvevex.model.Vip? = null
    private var products: VipProducts? = null
    private var tvVipAgreement: TextView? = null
    private var tvPrivacy: TextView? = null
    private var payBtn: RTextView? = null
    /**
     * Sent as the "payfor" extra; it keeps the value 1 until updatePayFor changes it.
     */
    private var payFor: Int = 1
    private var tvGoodsRec: RTextView? = null

    init {
        initView(context)
    }

    fun updatePayFor(payFor: Int) {
        this.payFor = payFor
        EventHelper.event("lk_keyboard_VIP")
    }

    private fun initView(context: Context) {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.lk_container_purchasing, this)

        // An empty listener makes the container clickable, so taps on its blank areas are consumed
        // rather than reaching views behind it.
        setOnClickListener { }

        purchasingRlv = findViewById(R.id.rlv_purchasing)
        val backBtn = findViewById<ImageView>(R.id.btn_back)

        tvVipAgreement = rootView?.findViewById(R.id.tv_vip_agreement)
        tvPrivacy = rootView?.findViewById(R.id.tv_privacy)
        tvGoodsRec = rootView?.findViewById(R.id.tv_goods_rec_text)

        payBtn = findViewById(R.id.btn_pay)
        updateTheme()

        payBtn?.setOnClickListener {
            VibrateHelper.vibrate()
            EventHelper.event("lk_keyboard_vip_jsvip")
            // 点击了立即开通
            if (currentVip == null) {
                ToastUtil.show("请选择套餐")
                return@setOnClickListener
            }
            // Payment is held back until the privacy policy is accepted; the user is sent to the
            // agreement screen instead and must tap again.
            if (!MMKVUtil.privacyPolicyAgree()) {
                val privacyAgreement =
                    Intent(context, PrivacyAgreementActivity::class.java)
                privacyAgreement.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                privacyAgreement.putExtra(
                    "REFRESH_AUTO_SIZE",
                    ImeManager.isLandscape()
                )
                context.startActivity(privacyAgreement)
                return@setOnClickListener
            }
            // Plans with subscribeType 4 recompute the gateway here, because the selection may
            // have changed since the last fetch.
            if (currentVip?.subscribeType == 4) {
                currentPayGateway = if (products?.forceWechat() == true) 0 else 1
            }
            val pkg = currentPayGateway?.let {
                VipThemePackageBean(
                    vipBean = currentVip,
                    payPolicy = it,
                )
            }
            val intent = Intent(context, HomeThemePackagePayActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            )
            intent.putExtra("package", pkg)
            intent.putExtra("payfor", payFor)
            intent.putExtra("fromIme", true)
            context.startActivity(intent)
            // The panel is hidden 50 ms after the activity starts rather than at once.
            payBtn?.postDelayed({
                ImeManager.hiddenPurchasingLayout()
            }, 50)
            EventHelper.event("lk_enablevip_gb", "lastpage" to "键盘")
        }
        backBtn.setOnClickListener {
            VibrateHelper.vibrate()
            ImeManager.hiddenPurchasingLayout()
        }

        tvVipAgreement?.setOnClickListener {
            VibrateHelper.vibrate()
            WebViewActivity.toThis("https://www.vendor.example/agreement/member.html")
        }

        tvPrivacy?.setOnClickListener {
            VibrateHelper.vibrate()
            WebViewActivity.toThis("https://www.vendor.example/agreement/privacy.html")
        }
        // Runs from the constructor, before the view is attached, so the UI update in getVipList
        // normally waits for the attach listener.
        getVipList(true)
    }

    /**
     * Fetches the plans, picks the gateway and refills data, then refreshes the list, either at
     * once when attached or on the next attach; failures are ignored.
     */
    fun getVipList(isSelfCall: Boolean = false) {
        SDKHelper.getPurchasingData({
            if (it == null) return@getPurchasingData
            products = it
            Log.e("pay way", it.defaultPayMethod().toString())
            // Gateway is 1 only when defaultPayMethod() returns 1; any other value gives 0. For
            // example, 2 gives 0.
            currentPayGateway = if(it.defaultPayMethod()== 1){
                1
            } else {
                0
            }
            // For a selected subscribeType 4 plan the forceWechat flag wins: true gives 0, false
            // gives 1, whatever the default was.
            if (currentVip?.subscribeType == 4) {
                currentPayGateway = if (it.forceWechat()) 0 else 1
            }
            data.clear()
            val updateUi = {
                keyboardPurchasingListAdapter?.clearTimeDown()
                keyboardPurchasingListAdapter?.notifyDataSetChanged()
                //数据设置完, 高亮[仅限时享]item
                purchasingRlv.postDelayed({
                    // If a form 1 plan is already in the list, nothing is inserted, so repeated
                    // fetches do not add duplicates.
                    if (data.any { it.form == 1 }) return@postDelayed
                    // Here `it` is the fetched products, so the first form 1 plan from the
                    // response is put at the top and selected.
                    it.vip?.firstOrNull { vip -> vip.form == 1 }?.let {
                        data.add(0, it)
                        val lastPos = keyboardPurchasingListAdapter?.currentPos ?: -1
                        keyboardPurchasingListAdapter?.currentPos = 0
                        keyboardPurchasingListAdapter?.notifyItemInserted(0)
                        if (lastPos != -1)
                            // The old selection moved down one slot when the item was inserted;
                            // for example, a selection at 2 is now at 3, so position 3 is redrawn
                            // as unselected.
                            keyboardPurchasingListAdapter?.notifyItemChanged(lastPos + 1)
                        keyboardPurchasingListAdapter?.notifyItemChanged(0)
                        purchasingRlv.smoothScrollToPosition(0)
                        keyboardPurchasingListAdapter?.onPosCheck?.invoke(0)
                    }
                }, 300)
            }
            // Form 1 plans are left out here and only added through the delayed insertion above.
            data.addAll(it.vip?.filter { it.form != 1 } ?: emptyList())
            if (this.isAttachedToWindow) {
                updateUi()
            } else {
                // Android runs onAttachedToWindow before attach listeners, so the adapter exists
                // by the time updateUi runs; the listener removes itself and so fires once.
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        this@PurchasingContainer.removeOnAttachStateChangeListener(this)
                        updateUi()
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }

        }, { message, code ->
        })
    }

    /**
     * Drops form 1 plans, then builds a new adapter over data, because detaching set the previous
     * one to null.
     */
    override fun onAttachedToWindow() {
        //清除仅限时享
        data.removeAll { it.form == 1 }
        keyboardPurchasingListAdapter = KeyboardPurchasingListAdapter(data,
            onPosCheck = {
                if (it < 0) return@KeyboardPurchasingListAdapter
                currentVip = data[it]
                if (currentVip?.form == 1) {
                    // A form 1 plan gives the pay button a different background color from other
                    // plans.
                    payBtn?.helper?.setBackgroundColorNormal(
                        Color.parseColor("#FFFC5201")
                    )
                } else {
                    payBtn?.helper?.setBackgroundColorNormal(
                        Color.parseColor("#5E75FA")
                    )
                }
                tvGoodsRec?.text=currentVip?.recText
                tvGoodsRec?.visibility = if (currentVip!=null&&currentVip?.recText!=null&&currentVip?.recText?.isNotEmpty() == true) {
                    VISIBLE
                }else if (currentVip!=null&&currentVip?.recText!=null) {
                    View.GONE
                } else {
                    VISIBLE
                }
            },
            onActivityFinish = {}
        )
        purchasingRlv.adapter = keyboardPurchasingListAdapter
        purchasingRlv.itemAnimator = SlideInRightAnimator()
        purchasingRlv.setItemViewCacheSize(20)
        purchasingRlv.setHasFixedSize(true)
        // The adapter is set up before super so that it is in place when attach listeners run.
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Only the first form 1 plan is removed; the break ends the loop right after removal, so
        // iteration never continues over the modified list.
        for (item in data) {
            if (item.form == 1) {
                data.remove(item)
                payBtn?.helper?.setBackgroundColorNormal(
                    Color.parseColor("#5E75FA")
                )
                break
            }
        }
        keyboardPurchasingListAdapter = null

        super.onDetachedFromWindow()
        // After this panel detaches, showScreenshotGuideIfNeeded is posted on the autoType view,
        // but only when that view is attached.
        if (ImeManager.AIContainer.autoType.isAttachedToWindow)
            ImeManager.AIContainer.autoType.post {
                ImeManager.AIContainer.autoType.showScreenshotGuideIfNeeded()
            }
    }

    override fun updateTheme() {
        ThemeManager.activeTheme.loadBg(this)
    }
}
