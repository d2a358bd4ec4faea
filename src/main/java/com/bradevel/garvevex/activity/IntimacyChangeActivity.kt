/*
 * Lets the user set an intimacy value on a ruler that drives a wave view and shows the description
 * whose min–max range holds that value. The start value is the account's intimacy, else
 * intimacyRecommend, else 0. Descriptions load asynchronously into descList, and each ruler change
 * updates the wave progress and the text. Done saves the value through `UserViewModel`, updates
 * the local user and returns the value as "progress" with RESULT_OK.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.garvevex.ime.utils.AutoSizeDelegate
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityIntimacyChangeBinding
import com.bradevel.garvevex.model.entity.IntimacyInfo
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.UserViewModel
import androidx.lifecycle.ViewModelProvider
import com.bradevel.garvevex.base.BaseViewModel

@Route(path = RoutePath.IntimacyChange)
class IntimacyChangeActivity : BaseActivity<ActivityIntimacyChangeBinding>() {
    private val viewModel: UserViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(UserViewModel::class.java)
    }
    /**
     * Stays null until getIntimacyDesc calls back, and until then ruler changes update only the
     * wave.
     */
    private var descList: ArrayList<IntimacyInfo>? = null
    private val fromIme by lazy {
        intent?.getBooleanExtra("fromIme", false) ?: false
    }
    private val isInApp by lazy {
        intent?.getBooleanExtra("isInApp", false) ?: false
    }
    override fun initView(savedInstanceState: Bundle?) {
        binding.waveView.canChange = false
        binding.waveView.progress = if (UserManager.currentUser?.accountBean?.intimacy != null) {
            UserManager.currentUser?.accountBean!!.intimacy!!
        } else {
            UserManager.currentUser?.accountBean?.intimacyRecommend ?: 0
        }
        binding.ruleView.setCurrentValue(binding.waveView.progress.toFloat())
        viewModel.getIntimacyDesc {
            descList = it
            descList?.apply {
                // Both bounds are inclusive, so a value on a shared edge takes the earlier entry,
                // e.g. 30 with ranges [0,30] and [30,60] gives the first.
                binding.tvDesc.text = this.filter { filterIt ->
                    binding.waveView.progress.toFloat() <= filterIt.max && binding.waveView.progress.toFloat() >= filterIt.min
                }.first().desc
            }
        }
        // Touching the ruler hides both hints, and the activity's own onTouchEvent result becomes
        // the listener's return value.
        binding.ruleView.setOnTouchListener { _, event ->
            binding.tvTip.visibility = View.INVISIBLE
            binding.tvDesc.visibility = View.INVISIBLE
            super.onTouchEvent(event)
        }
        binding.btnDone.setOnClickListener {
            viewModel.updateUserInfo(intimacy = binding.waveView.progress) {
                UserManager.currentUser?.accountBean?.intimacy = binding.waveView.progress
                UserManager.updateLocalUser()
                val intent = Intent().apply {
                    putExtra("progress", binding.waveView.progress)
                }
                // Opened from the input method but not from inside the app, the task is moved to
                // the back before the result is set.
                if (fromIme && !isInApp) moveTaskToBack(true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // The description shows only while the ruler is being dragged. The float value is
        // truncated, e.g. 42.9 becomes 42, and the wave is assigned only when that value differs.
        binding.ruleView.setOnValueChangedListener { value, isTracking ->
            binding.tvDesc.visibility = if (isTracking) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            val convertProgress = value.toInt()
            if (binding.waveView.progress != convertProgress) {
                binding.waveView.progress = convertProgress
            }
            descList?.apply {
                binding.tvDesc.text = this.filter {
                    binding.waveView.progress.toFloat() <= it.max && binding.waveView.progress.toFloat() >= it.min
                }.first().desc
            }
        }

        // Touch on the root layout is enabled only when width/height exceeds 0.6, e.g. 1080×1920
        // gives 0.5625 (off) and 1080×1620 gives 0.667 (on).
        val widthHeight = AutoSizeDelegate.getOriginalSize(this)
        val baseRatio = 0.6
        val originalRatio = widthHeight[0].toFloat() / widthHeight[1]
        val isTellScreen = originalRatio > baseRatio
        binding.rootLayout.isTouchable = isTellScreen
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * If no MainActivity is in the activity list, one is started before the normal back handling
     * closes this screen.
     */
    override fun onBackPressed() {
        var foundRunningMainActivity = false
        ActivityUtils.getActivityList().forEach {
            if (it is MainActivity) {
                foundRunningMainActivity = true
                return@forEach
            }
        }
        if (!foundRunningMainActivity) {
            startActivity(Intent(this@IntimacyChangeActivity, MainActivity::class.java))
        }
        super.onBackPressed()
    }
}
