package com.bradevel.garvevex

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * Not a test (surefire's includes skip the name): starts the backend stand-in and the app from its launcher
 * under Robolectric, then obeys commands, one a line, from -Dapp.commands="a;b;c" or else standard input:
 *   dump | click ID | text ID TEXT | shot FILE.png | wait MS | back | quit
 * Start it with the README's command: mvn -q test-compile exec:exec@run
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    @Test
    fun run() {
        val host = AppHost()
        val server = host.useBackend()
        println("backend stand-in at ${server.baseUrl()}")
        host.launch()
        println("on ${host.current.javaClass.simpleName}")
        val commands = System.getProperty("app.commands")?.takeIf { it.isNotBlank() }?.split(';')?.asSequence()
            ?: generateSequence { print("app> "); System.out.flush(); readLine() }
        for (line in commands) {
            val p = line.trim().split(' ', limit = 3)
            try {
                when (p[0]) {
                    "" -> continue
                    "quit" -> break
                    "dump" -> print(host.dump())
                    "click" -> println("click ${p[1]}: ${host.click(p[1])}")
                    "text" -> { host.type(p[1], p.getOrElse(2) { "" }); println("text set") }
                    "shot" -> println("wrote ${host.shot(p[1])}")
                    "wait" -> { // app time and real time both pass, so network answers arrive meanwhile
                        val end = System.currentTimeMillis() + p[1].toLong()
                        do { Thread.sleep(20); host.settle(20) } while (System.currentTimeMillis() < end)
                    }
                    "back" -> { host.current.onBackPressed(); host.settle() }
                    "keyboard" -> {
                        host.focusFront(true) // key events (delete, enter) reach only a focused window
                        val ime = com.garvevex.ime.ImeHost.show(host.view(p[1]) as android.widget.EditText)
                        println("keyboard: ${ime.labels()}")
                    }
                    "key" -> {
                        val ime = com.garvevex.ime.ImeHost.current ?: error("no keyboard shown (keyboard ID)")
                        ime.tap(line.trim().substringAfter(' '))
                        println("keyboard: ${ime.labels()}")
                    }
                    "field" -> println("field: \"${com.garvevex.ime.ImeHost.current?.text}\"")
                    else -> println("unknown: $line")
                }
            } catch (e: Exception) {
                println("error: $e")
            }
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
