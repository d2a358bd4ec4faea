/*
 * Keeps one container per class and reuses it until the screen size changes, then detaches an old
 * View instance from its parent and stores a replacement built by creator.
 */
package com.garvevex.ime.container

import android.view.View
import android.view.ViewGroup

object ContainerCacheHelper {
    private val cacheMap = mutableMapOf<Class<out OrientationCheck>, OrientationCheck>()

    /**
     * 获取或创建容器
     * @param key 缓存唯一标识
     * @param creator 创建函数
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : OrientationCheck> getOrCreate(key: Class<T>, creator: () -> T): T {
        val cached = cacheMap[key]
        if (cached != null && !cached.hasChangeOrientation()) return cached as T
        
        // 清理旧容器
        if (cached is View) (cached.parent as? ViewGroup)?.removeView(cached)
        
        return creator().apply {
            // Recording the size here keeps the new entry valid until the next size change.
            setupOrientation()
            cacheMap[key] = this
        }
    }
}
