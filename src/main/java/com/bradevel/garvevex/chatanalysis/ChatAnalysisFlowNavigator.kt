/*
 * Sends a flow step for a chat-analysis task to the repository and turns the response's next
 * action into the next screen, a confirm-name dialog or a toast. submit runs the request off the
 * main thread, then hands a successful result to dispatch, or shows the reimport dialog or a toast
 * on failure. Hosts call the two register methods so that results from the confirm-name and
 * reimport dialogs feed back into submit or close the page. The object keeps no state of its own
 * apart from the dialog tag.
 */
package com.bradevel.garvevex.chatanalysis

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bradevel.garvevex.activity.ChatAnalysisLoadingActivity
import com.bradevel.garvevex.activity.RelationSelectActivity
import com.bradevel.garvevex.activity.RoleSelectActivity
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisReimportException
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.dialog.ChatAnalysisConfirmNameDialog
import com.bradevel.garvevex.dialog.ChatAnalysisReimportDialog
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowData
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowResult
import com.bradevel.garvevex.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 统一解析 flow 响应的 next_action，拉起对应下一步页面；
 * 分析拉起前统一由 ChatAnalysisContinueReturn 绑定任务。
 */
object ChatAnalysisFlowNavigator {

    /**
     * Fragment tag used both to look up an already shown confirm-name dialog and to show a new
     * one, so one dialog per fragment manager is reused.
     */
    private const val CONFIRM_NAME_TAG = "chat_analysis_confirm_name"

    /**
     * 提交一次流程交互，并按返回的 next_action 自动跳转到下一步页面。
     *
     * @param activity 当前页面（用于展示 loading、弹出重新导入弹框、关闭页面）
     * @param repository 聊天分析仓库
     * @param chatAnalysisId 任务 ID
     * @param action 流程动作
     * @param value 流程动作值
     * @param chatUserId 可选用户 ID
     * @param onSettled 请求结束（成功/失败）或任务 ID 无效时调用
     */
    fun submit(
        activity: BaseActivity<*>,
        repository: ChatAnalysisRepository,
        chatAnalysisId: Long,
        action: String,
        value: String,
        chatUserId: Long? = null,
        onSettled: () -> Unit = {}
    ) {
        // Non-positive IDs are rejected before any loading UI or request; this is also the path
        // for a missing chat_analysis_id in a confirm-name result, since getLong then yields 0.
        if (chatAnalysisId <= 0L) {
            ToastUtil.show("缺少聊天分析任务 ID")
            onSettled()
            return
        }

        // The loading indicator is hidden in both the success and failure branches, so every path
        // after this line balances it.
        activity.showLoading()
        activity.lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.submitFlowAnswer(
                        chatAnalysisId = chatAnalysisId,
                        action = action,
                        value = value,
                        chatUserId = chatUserId
                    )
                }
            }.onSuccess { flow ->
                activity.hideLoading()
                // onSettled runs before dispatch, so the caller resets its own state even when
                // dispatch finishes the page.
                onSettled()
                dispatch(activity, flow)
            }.onFailure { e ->
                activity.hideLoading()
                onSettled()
                // Only the reimport exception gets the dialog; its result is handled by the
                // listener set up in registerReimportHandler, which the host must register
                // beforehand.
                if (e is ChatAnalysisReimportException) {
                    ChatAnalysisReimportDialog.show(activity.supportFragmentManager)
                } else {
                    ToastUtil.showUnlessCancelled(e, "提交失败，请稍后重试")
                }
            }
        }
    }

    /**
     * 根据 flow 响应的下一步动作跳转到对应页面并结束当前页面。
     */
    fun dispatch(activity: BaseActivity<*>, flow: ChatAnalysisFlowResult) {
        // Activity entry that closes the current page after navigation, passing finish as the
        // finishPage callback.
        dispatch(activity, activity.supportFragmentManager, flow) { activity.finish() }
    }

    /**
     * Fragment 场景入口：由调用方提供 Context / FragmentManager，finishPage 可为 null（不关闭页面）。
     */
    fun dispatch(
        context: Context,
        fragmentManager: FragmentManager,
        flow: ChatAnalysisFlowResult,
        finishPage: (() -> Unit)? = null
    ) {
        val data = flow.data
        // The three choose_* actions share the role screen; confirm_chat_user_name shows a dialog
        // and leaves the page open; failed and unknown actions show the server message, or a
        // default text when it is blank, and do not navigate.
        when (data.nextAction) {
            "choose_chat_user",
            "choose_speaker_role",
            "choose_self" -> {
                context.startActivity(RoleSelectActivity.newIntent(context, data))
                // With a null finishPage, as from a fragment, the page stays open after the new
                // screen starts.
                finishPage?.invoke()
            }

            "confirm_chat_user_name" -> {
                // 不关闭当前页面；若确认弹框已在展示中则不重复弹出
                showConfirmNameDialog(fragmentManager, data)
            }

            "choose_relationship" -> {
                context.startActivity(RelationSelectActivity.newIntent(context, data))
                finishPage?.invoke()
            }

            "analyze" -> {
                // The task is bound here, before the loading screen starts, for every analyze
                // result.
                ChatAnalysisContinueReturn.bind(data.chatAnalysisId)
                context.startActivity(
                    ChatAnalysisLoadingActivity.newIntent(
                        context = context,
                        chatAnalysisId = data.chatAnalysisId,
                        // 优先使用已选中的聊天对象名，其次取 flow 返回的非空 chat_other_name，最后取 payload 中的值
                        chatUserName = ChatAnalysisSelectedChatName.get(data.chatAnalysisId)
                            ?: data.chatOtherName?.takeIf { it.isNotBlank() }
                            ?: data.payload.chatOtherName
                    )
                )
                // The name chain takes the first usable value, so a blank flow chatOtherName falls
                // through to the payload value, which may itself be null.
                finishPage?.invoke()
            }

            "failed" -> ToastUtil.show(flow.message.ifBlank { "聊天分析任务处理失败" })
            else -> ToastUtil.show(flow.message.ifBlank { "暂不支持当前分析步骤" })
        }
    }

    private fun showConfirmNameDialog(fragmentManager: FragmentManager, data: ChatAnalysisFlowData) {
        // 若确认弹框已添加且正在展示则直接返回，避免重复叠加弹框
        val existing = fragmentManager.findFragmentByTag(CONFIRM_NAME_TAG) as? DialogFragment
        // A dialog still held by the manager but no longer showing does not block a new one, which
        // is shown under the same tag.
        if (existing != null && existing.isAdded && existing.dialog?.isShowing == true) return
        ChatAnalysisConfirmNameDialog.newInstance(data).show(fragmentManager, CONFIRM_NAME_TAG)
    }

    /**
     * 注册确认聊天对象弹窗的回传监听，并自动处理后续 flow 请求。
     */
    fun registerConfirmNameHandler(activity: BaseActivity<*>, repository: ChatAnalysisRepository) {
        // The listener is tied to the activity's lifecycle, so results arrive only while it is at
        // least started. Confirmed maps to "1" and unconfirmed to "0"; a missing or zero
        // chat_user_id becomes null.
        activity.supportFragmentManager.setFragmentResultListener(
            "chat_analysis_confirm_name_result",
            activity
        ) { _, result ->
            submit(
                activity = activity,
                repository = repository,
                chatAnalysisId = result.getLong("chat_analysis_id"),
                action = "confirm_chat_user_name",
                value = if (result.getBoolean("confirmed")) {
                    "1"
                } else {
                    "0"
                },
                chatUserId = result.getLong("chat_user_id")
                    .takeIf { it > 0L }
            )
        }
    }

    /**
     * 注册重新导入弹窗的回传监听。
     * 点「重新导入」后发起重新导入请求，并关闭当前页面。
     */
    fun registerReimportHandler(activity: BaseActivity<*>) {
        // Only action "reimport" triggers the request, but any result from this dialog finishes
        // the page; the isFinishing check avoids calling finish twice.
        activity.supportFragmentManager.setFragmentResultListener(
            "chat_analysis_reimport_result",
            activity
        ) { _, result ->
            if (result.getString("action") == "reimport") {
                ChatAnalysisReimportRequest.request()
            }
            // 无论是否重新导入，均关闭当前页面
            if (!activity.isFinishing) activity.finish()
        }
    }
}
