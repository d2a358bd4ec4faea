/*
 * Hosts MineFragment in its own activity: initView puts a new fragment into the container, and
 * toThis starts this screen from any activity.
 */
package com.bradevel.garvevex.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityMineBinding
import com.bradevel.garvevex.fragment.home.MineFragment
import com.bradevel.garvevex.viewmodel.UserViewModel

class MineActivity : BaseActivity<ActivityMineBinding>() {
    val userViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))[UserViewModel::class.java]
    }
    override fun initView(savedInstanceState: Bundle?) {
        // commitNow applies the replace synchronously, so the fragment is attached before initView
        // returns.
        supportFragmentManager.beginTransaction().replace(binding.container.id, MineFragment.newInstance()).commitNow()
    }

    companion object {
        fun toThis(activity: Activity) {
            activity.startActivity(Intent(activity, MineActivity::class.java))
        }
    }
}
