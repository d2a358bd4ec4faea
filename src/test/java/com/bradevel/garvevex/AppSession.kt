package com.bradevel.garvevex

import android.widget.EditText
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.bradara.speech.SpeechService
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeService
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import kotlin.system.exitProcess

/**
 * Not a test (surefire's includes skip the name): starts the backend stand-in and the app from its launcher
 * under Robolectric, then obeys commands, one a line, from -Dapp.commands="a;b;c" or else standard input
 * (the README's table lists them). Views are looked up in the front activity's dialogs, sheets and popups first.
 * Start it with the README's command: mvn -q test-compile exec:exec@run
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PhoneDataDir::class, VibrationLog::class])
class AppSession {
    @Test
    fun run() {
        val host = AppHost()
        ShadowChoreographer.setPaused(true) // frames come at frame time as app time passes, as on a phone
        host.handResults = true
        host.onLeave = { i ->
            val inner = i.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)?.let { " (${it.action} ${it.type})" } ?: ""
            println("leaves the app: ${listOfNotNull(i.action, i.data, i.component?.flattenToShortString()).joinToString(" ")}$inner")
        }
        val server = host.useBackend()
        println("backend stand-in at ${server.baseUrl()}")
        host.launch()
        println("on ${host.current.javaClass.simpleName}")
        val commands = System.getProperty("app.commands")?.takeIf { it.isNotBlank() }?.split(';')?.asSequence()
            ?: generateSequence { print("app> "); System.out.flush(); readLine() }
        var heard: String? = null // what the microphone hears at the next voice session
        var starts = 0
        fun ime() = ImeHost.current ?: error("no keyboard shown (keyboard)")
        fun hear() = heard?.takeIf { SpeechService.isListening() }?.let { SpeechService.feedResult(it, true); heard = null; println("heard \"$it\"") }
        for (line in commands) {
            val p = line.trim().split(' ', limit = 3)
            val rest = line.trim().substringAfter(' ')
            try {
                when (p[0]) {
                    "" -> continue
                    "quit" -> break
                    "dump" -> print(host.dumpAll() + (ImeHost.current?.takeIf { !it.hidden }?.let { "keyboard:\n" + it.windows().joinToString("") { w -> host.dump(w) } } ?: ""))
                    "click" -> println("click ${p[1]}: ${host.tap(host.top(p[1]))}")
                    "longclick" -> println("longclick $rest: ${if (p.size > 2) host.item(p[1], p[2].toInt(), long = true) else host.tap(host.top(p[1]), long = true)}")
                    "tap" -> println("tap $rest: ${host.tap(host.byText(rest))}")
                    "drag" -> { // drag ID [N] [hold] X,Y X,Y ... : fractions of the view (of row N of the list ID)
                        val w = rest.split(' ')
                        val n = w.getOrNull(1)?.toIntOrNull()
                        val hold = w.getOrNull(if (n == null) 1 else 2) == "hold"
                        val points = w.drop(1 + (if (n == null) 0 else 1) + (if (hold) 1 else 0)).map { it.split(',').let { (x, y) -> x.toFloat() to y.toFloat() } }
                        println("drag $rest: ${host.drag(if (n == null) host.top(w[0]) else host.row(host.top(w[0]), n), points, hold, row = n != null)}")
                    }
                    "item" -> println("item ${p[1]} ${p[2]}: ${host.item(p[1], p[2].toInt())}")
                    "text" -> host.top(p[1]).let { v ->
                        host.refusal(v)?.let { println("text ${p[1]}: refused ($it)") } ?: run { (v as TextView).text = p.getOrElse(2) { "" }; host.settle(); println("text set") }
                    }
                    "shot" -> { // the keyboard's windows over the screen its field is on (another app's, or the front one)
                        val ime = ImeHost.current?.takeIf { !it.hidden }
                        val screen = ime?.edit?.takeIf { it.context.packageName != host.app.packageName }?.rootView ?: host.current.window.decorView
                        println("wrote ${host.shot(p[1], screen) { c -> ime?.drawOn(c) }}")
                    }
                    "wait" -> { // app time and real time both pass (MS each), so network answers arrive meanwhile
                        val start = System.currentTimeMillis()
                        var passed = 0L
                        while (passed < p[1].toLong()) {
                            val step = minOf(20, p[1].toLong() - passed)
                            host.settle(step); ImeHost.current?.settle(); passed += step
                            Thread.sleep(maxOf(start + passed - System.currentTimeMillis(), 0))
                        }
                    }
                    "back" -> host.back()
                    "enable" -> { host.enableKeyboard(); println("keyboard enabled in the system settings; back in the app") }
                    "notifications" -> { // on the app's page of the system's notification settings
                        host.notifications(when (p.getOrNull(1)) { "on" -> true; "off" -> false; else -> error("notifications on|off") })
                        println("notifications ${p[1]} in the system settings; back in the app")
                    }
                    "pick" -> println("picked in the input method picker: ${host.pickKeyboard(ours = rest != "system")}")
                    "wechat" -> { host.wechat(); println("WeChat installed") }
                    "clip" -> { val t = if (p.size > 1) rest else ""; host.clip(t); println(if (t.isEmpty()) "clipboard emptied" else "clipboard: \"$t\"") }
                    "album" -> { host.album(p[1].toInt()); println("album: ${p[1]} pictures, pictures permission granted") }
                    "grant", "deny" -> println("${p[0]}: ${host.answerPermissions(p[0] == "grant")}")
                    "push" -> { JPushInterface.deliverNotificationOpened(host.app, NotificationMessage("恋爱键盘", "新消息", rest)); host.settle(); println("push opened") }
                    "keyboard" -> {
                        // with an id a field of the front screen, else a plain text field of WeChat
                        val ime = if (p.size > 1) {
                            host.focusFront(true) // key events (delete, enter) reach only a focused window
                            ImeHost.show(host.top(p[1]) as EditText, system = true)
                        } else ImeHost.show(ImeHost.fieldActivity(focused = true, packageName = "com.tencent.mm"), system = true)
                        println("keyboard: ${ime.labels()}")
                    }
                    "key" -> { // one key, or several tapped in quick succession (`key SHIFT SHIFT`)
                        if (ime().has(rest) || ' ' !in rest) ime().tap(rest) else ime().taps(rest.split(' ').filter { it.isNotEmpty() })
                        // the keyboard times a double shift on the wall clock: the next command's tap is one of its own
                        Thread.sleep(android.view.ViewConfiguration.getDoubleTapTimeout().toLong())
                        println("keyboard: ${ime().labels()}")
                    }
                    "press" -> { // press LABEL MS [X,Y ...]: the finger slides through those points (fractions of the key)
                        val w = rest.split(' ').filter { it.isNotEmpty() }
                        ime().press(w[0], w[1].toLong(), during = { hear() }, slide = w.drop(2).map { it.split(',').let { (x, y) -> x.toFloat() to y.toFloat() } })
                        println("keyboard: ${ime().labels()}")
                    }
                    "stroke" -> {
                        ime().stroke(ime().find("#paintView"), *rest.split(' ').map { it.split(',').let { (x, y) -> x.toFloat() to y.toFloat() } }.toTypedArray())
                        println("field: \"${ime().text}\"")
                    }
                    "speak" -> { heard = rest; hear() ?: println("will hear \"$rest\" when listening") }
                    "hide" -> { ime().hide(); println("keyboard hidden") }
                    "field" -> println("field: \"${ImeHost.current?.text}\"")
                    else -> println("unknown: $line")
                }
                ImeHost.current?.settle()
                while (true) { // the keyboard service's starts (a permission answer), as the system hands them over
                    val s = shadowOf(host.app).nextStartedService ?: break
                    if (s.component?.className == ImeService::class.java.name) ImeHost.current?.run { service.onStartCommand(s, 0, ++starts); settle() }
                }
                host.settle()
                VibrationLog.asked.run { forEach { println("vibration: ${VibrationLog.describe(it)}") }; clear() }
            } catch (e: Exception) {
                println("error: $e")
            }
            if (host.current.isFinishing) { println("app closed"); break }
            println("on ${host.current.javaClass.simpleName}")
        }
        server.stop()
    }
}

object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(AppSession::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
