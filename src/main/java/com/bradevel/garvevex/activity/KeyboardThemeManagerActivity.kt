/*
 * Shows a paged list of keyboard themes and applies the one the user taps. Pages come from
 * KeyboardThemeViewModel through themeListData into listData, which the adapter shares; page 1
 * replaces the list and later pages are appended on load-more. Tapping the theme with id 0 applies
 * it at once, while any other theme first preloads its background images with Glide and is applied
 * only after every one has loaded. Applying a theme also stores its id as the user's skinId
 * locally and passes it to the account view model. A failed load-more request rolls the page
 * counter back so the next load-more asks for the same page again.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garvevex.ime.theme.ImeTheme
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.ImePrefs
import com.bradevel.garvevex.adapter.KeyboardThemeManagerAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityKeyboardThemeManagerBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.KeyboardThemeViewModel
import com.bradevel.garvevex.viewmodel.UserViewModel
import java.util.concurrent.atomic.AtomicInteger

@Route(path = RoutePath.KeyboardTheme)
class KeyboardThemeManagerActivity : BaseActivity<ActivityKeyboardThemeManagerBinding>() {
    private val viewModel : KeyboardThemeViewModel by lazy { ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(KeyboardThemeViewModel::class.java) }
    val accountViewModel: UserViewModel by lazy { ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(UserViewModel::class.java) }
    private var page = 1
    private var pageSize = 10
    val listData = ArrayList<ImeTheme>()
    override fun initView(savedInstanceState: Bundle?) {
        // With no locally stored theme, the current user's skinId is reset to 0.
        if(ImePrefs.Theme.hasLocalTheme().not()){
            UserManager.currentUser?.accountBean?.skinId = 0
        }
        val adapter = KeyboardThemeManagerAdapter(listData)
        // page is raised before the request; onRequestFailed lowers it again if that request
        // fails.
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            viewModel.getThemeList(page, pageSize)
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        adapter.setOnItemClickListener { adp, _, position ->
            if(listData[position].id == 0){
                // themeId is read before changeTheme, so index points at the previously applied
                // row, and both it and the tapped row are redrawn.
                val themeId = ThemeManager.themeId
                val index = listData.indexOfFirst { it.id == themeId }
                adapter.notifyItemChanged(index)
                adapter.notifyItemChanged(position)
                ToastUtil.show("更换皮肤成功")
                ThemeManager.changeTheme(listData[position])
                UserManager.currentUser?.accountBean?.skinId = listData[position].id
                UserManager.updateLocalUser()
                accountViewModel.updateUserInfo(skinId = listData[position].id,resultError = {  })
            }else{
                // The theme is applied only after all of its background images have been preloaded
                val list = ArrayList<String>()
                // Each mode adds both of its background image URLs and empty ones are dropped; for
                // example, three modes with one empty lsAndroidBgImg give five URLs.
                listData[position].modes.flatMap { arrayListOf(it.androidBgImg, it.lsAndroidBgImg) }.filter {it.isNotEmpty()}.forEach { list.add(it) }
                // Counts only successful loads across the Glide callbacks; a failed image never
                // increments it, so the theme is not applied and the failure toast is shown
                // instead.
                val integer = AtomicInteger(0)
                val requestListener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>, isFirstResource: Boolean
                    ): Boolean {
                        ToastUtil.show("下载主题失败，请稍后重试")
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any,
                        target: Target<Drawable>?, dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The theme is applied on the load that brings the count up to list.size;
                        // with five URLs, that is the fifth success.
                        if (integer.incrementAndGet() >= list.size) {
                            // The adapter notifications, user update and theme change run on the
                            // main thread.
                            runOnUiThread(){
                                val themeId = ThemeManager.themeId
                                val index = listData.indexOfFirst { it.id == themeId }
                                adapter.notifyItemChanged(index)
                                adapter.notifyItemChanged(position)
                                UserManager.currentUser?.accountBean?.skinId = listData[position].id
                                UserManager.updateLocalUser()
                                accountViewModel.updateUserInfo(skinId = listData[position].id,resultError = {  })
                                ThemeManager.changeTheme(listData[position])
                                ToastUtil.show("更换皮肤成功")
                            }
                        }
                        // Returning false leaves Glide's normal handling of the loaded resource in
                        // place.
                        return false
                    }

                }
                list.forEach {
                    Glide.with(this).load(it).listener(requestListener).preload()
                }
            }
            // Wrapped so that a failure while reporting the analytics event does not escape the
            // click handler.
            runCatching {
                EventHelper.event("lk_keyboardskin_qhpf",Pair("skinname",listData[position].name?:""))
            }
        }
        viewModel.themeListData.observe(this, Observer {
            if(page == 1) {
                listData.clear()
                listData.addAll(it)
                adapter.notifyDataSetChanged()
            }else{
                listData.addAll(it)
                binding.refreshLayout.finishLoadMore(true)
                // New rows start at the old size; with 10 rows already shown and 10 arriving, the
                // insert covers positions 10 to 19.
                adapter.notifyItemRangeInserted(listData.size - it.size, it.size)
            }
            // A page shorter than pageSize, such as 7 items against 10, marks the end and disables
            // further load-more.
            binding.refreshLayout.setNoMoreData(it.size < pageSize)
        })
        viewModel.getThemeList(page, pageSize)
        binding.rlvList.adapter = adapter
        EventHelper.event("lk_keyboardskin_page")
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        // Only load-more failures roll back; a failure on page 1 leaves page at 1.
        if(page>1) {
            page--
            binding.refreshLayout.finishLoadMore(false)
        }
    }
}
