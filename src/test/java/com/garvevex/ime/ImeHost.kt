package com.garvevex.ime

import android.app.Activity
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Plays the system's input-method side for a text field under Robolectric: creates [ImeService], starts
 * input on the field's editor the way the input-method manager does, shows the keyboard's input view in
 * the service's own window, and taps keys by the label they show.
 *
 * API (all on the main looper):
 *  - `ImeHost.show(field)`            creates the service and shows the keyboard on `field` (an EditText
 *                                     in a started activity); returns the host (also `ImeHost.current`).
 *  - `ImeHost.fieldActivity(type, imeOptions, focused, packageName)` a plain activity holding one focused
 *                                     EditText with that inputType / imeOptions (of that app); returns the EditText.
 *  - `tap(label)`                     touches the key showing `label` in its middle as it shows (rotated too):
 *                                     down, 40 ms, up, then lets 250 ms pass (frames paused: no animation
 *                                     moves the clock past a tap's length).
 *                                     Labels: the text a key shows ("Q", "ABC", "符号", "确定", a candidate
 *                                     word, a symbol); icon keys by name: DEL, SHIFT, SPACE, LANG, BACK, NUM;
 *                                     `#idName` for a view of the keyboard by its id name.
 *  - `taps(labels)`                   taps those keys in quick succession (100 ms between lift and next touch).
 *  - `press(label, ms, slideUp, slide = points)` holds the key `ms` milliseconds (optionally sliding above it, or
 *                                     through points, fractions of the key), then up. Keys are found in the
 *                                     keyboard's popups too (the screenshot bubble), topmost first.
 *  - `stroke(pad, x to y, ...)`       one pen stroke through those points (fractions of the pad's size).
 *  - `find(label)` / `has(label)`     the key view, or whether one is shown.
 *  - `labels()`                       the texts shown on the keyboard, in view order.
 *  - `text` / `selection`             the field's (`edit`) text and cursor position.
 *  - `settle(ms)`                     lets ms of main-looper time pass (0: run what is due).
 *  - `hide()`                         hides the keyboard as the system would (onWindowHidden, finishInput).
 *  - `end()`                          hides it and ends its service.
 *  - `watchHideRequests()`            the keyboard's own hide requests hide it; returns their count.
 *  - `root`                           the keyboard's window decor view (for dumps and shots).
 *  - `windows()` / `drawOn(canvas)`   its shown windows (popups first, then its own) / draws them on a screen shot.
 *  - `ImeHost.freshProcess()`         forgets the keyboard's in-memory state (mode history, cached saved
 *                                     mode, engine mode, shift), as a new process would; for tests, which
 *                                     share one JVM.
 */
class ImeHost private constructor(val edit: EditText) {
    private val controller = Robolectric.buildService(ImeService::class.java)
    val service: ImeService = controller.create().get()
    private val method: InputMethod = service.onCreateInputMethodInterface() as InputMethod

    init {
        // The window token the system hands a new input method (attachToken would also bind a window
        // context to a display area, which Robolectric has not).
        val w = service.window
        w.javaClass.getDeclaredMethod("setToken", android.os.IBinder::class.java).apply { isAccessible = true }
            .invoke(w, android.os.Binder())
    }
    lateinit var editorInfo: EditorInfo
        private set
    /** The keyboard's own view (what onCreateInputView returned), in the service window's input area. */
    val inputView: View? get() = service.window.findViewById<ViewGroup>(android.R.id.inputArea)?.getChildAt(0)
    private val looper = shadowOf(Looper.getMainLooper())
    private var lastSelStart = -1
    private var lastSelEnd = -1

    val root: View get() = service.window.window!!.decorView
    val text: String get() = edit.text.toString()
    val selection: Int get() = edit.selectionEnd

    private fun start() {
        edit.requestFocus()
        editorInfo = EditorInfo()
        val ic = edit.onCreateInputConnection(editorInfo)
        editorInfo.packageName = edit.context.packageName
        editorInfo.fieldId = edit.id
        method.startInput(ic, editorInfo)           // onStartInput, the current input connection
        // The field asks for the keyboard: the service creates and shows its input view
        // (onCreateInputView, onStartInputView, its window shown, onWindowShown).
        systemCall("showSoftInputWithToken", InputMethod.SHOW_EXPLICIT)
        settle()
        layoutIfNeeded()
        service.onWindowShown()
        com.bradevel.garvevex.AppHost.frames() // its window's first frames
        settle()
        syncSelection()
    }

    /** The system's own show/hide calls (the public ones refuse calls not made by the system). */
    private fun systemCall(name: String, flags: Int) {
        method.javaClass.methods.first { it.name == name }.invoke(method, flags, null, android.os.Binder(), null)
    }

    /** Lays the window out at the display size when it asks for it (Robolectric runs no traversals for it). */
    private fun layoutIfNeeded() {
        val decor = root
        if (decor.width > 0 && !decor.isLayoutRequested) return
        val dm = service.resources.displayMetrics
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST)
        )
        decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
    }

    fun settle(ms: Long = 0) {
        if (ms > 0) com.bradevel.garvevex.AppHost.pass(ms) else looper.idle()
        layoutIfNeeded()
        syncSelection()
        if (ms == 0L) looper.idle()
    }

    /**
     * Plays the system side of the keyboard's own hide request (requestHideSelf): counts the
     * requests and hides the keyboard as the input-method manager then does. Returns the count.
     */
    fun watchHideRequests(): () -> Int {
        var count = 0
        val type = Class.forName("com.android.internal.inputmethod.IInputMethodPrivilegedOperations")
        val ops = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            // Calls that wait for the system's answer get it at once.
            @Suppress("UNCHECKED_CAST")
            args?.forEach { a -> if (a is java.util.concurrent.CompletableFuture<*>) (a as java.util.concurrent.CompletableFuture<Any?>).complete(null) }
            if (m.name == "hideMySoftInput") {
                count++
                android.os.Handler(Looper.getMainLooper()).post { hide() }
            }
            when (m.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                android.os.IBinder::class.java -> android.os.Binder()
                else -> null
            }
        }
        val privOps = android.inputmethodservice.InputMethodService::class.java.getDeclaredField("mPrivOps")
            .apply { isAccessible = true }.get(service)
        privOps.javaClass.getMethod("set", type).invoke(privOps, ops)
        return { count }
    }

    /** Hides the keyboard and ends its service, as the system does when another keyboard session takes over. */
    fun end() {
        hide()
        controller.destroy()
        looper.idle()
    }

    /** One pen stroke on [pad] through [points] (fractions of its size), 20 moves between each two. */
    fun stroke(pad: View, vararg points: Pair<Float, Float>) {
        val o = IntArray(2).also { pad.getLocationInWindow(it) }
        fun x(f: Float) = o[0] + pad.width * f
        fun y(f: Float) = o[1] + pad.height * f
        val down = SystemClock.uptimeMillis()
        send(MotionEvent.ACTION_DOWN, down, x(points[0].first), y(points[0].second))
        for ((a, b) in points.toList().zipWithNext()) for (i in 1..20) {
            val t = i / 20f
            send(MotionEvent.ACTION_MOVE, down, x(a.first + (b.first - a.first) * t), y(a.second + (b.second - a.second) * t))
        }
        send(MotionEvent.ACTION_UP, down, x(points.last().first), y(points.last().second))
        settle(50)
    }

    /** Tells the service of a moved cursor, as the input-method manager does after an edit. */
    private fun syncSelection() {
        val s = edit.selectionStart
        val e = edit.selectionEnd
        if (s == lastSelStart && e == lastSelEnd) return
        val os = lastSelStart
        val oe = lastSelEnd
        lastSelStart = s
        lastSelEnd = e
        val t = edit.text
        service.onUpdateSelection(os, oe, s, e, BaseInputConnection.getComposingSpanStart(t), BaseInputConnection.getComposingSpanEnd(t))
    }

    fun tap(label: String) = press(label, 40)

    /**
     * Taps the keys [labels] one after another as a finger does in quick succession: each touch lasts 40 ms and the
     * next comes down 100 ms after the last lifted, well within a double tap's time (a double SHIFT locks caps).
     */
    fun taps(labels: List<String>) = framesPaused {
        for ((i, label) in labels.withIndex()) {
            if (i > 0) settle(100)
            touch(label, 40)
        }
        lift()
    }

    /**
     * [during] runs while the finger is held, adding no time (the start command's `speak`): at the end of the hold, or with
     * [slide] after the rest, before the slide (onto the voice pop's cancel or send). With [slide] the finger
     * rests half the hold, then slides through those points (fractions of the key: 0,0 its top left, 1,1 its bottom
     * right; 0.5,-0.5 is a key's height above its middle) over the other half and lifts at the last.
     */
    fun press(label: String, ms: Long, slideUp: Boolean = false, during: (() -> Unit)? = null, slide: List<Pair<Float, Float>> = emptyList()) = framesPaused {
        touch(label, ms, slideUp, during, slide)
        lift()
    }

    /**
     * After the finger lifted: what it set off runs, then a finger needs a moment before the next tap (keys and
     * candidates ignore clicks closer than their clickDelay interval, up to 200 ms).
     */
    private fun lift() {
        settle()
        settle(250)
    }

    /** The finger down on the key (in its window: the keyboard's or a popup's), [ms] of app time, then up. */
    private fun touch(label: String, ms: Long, slideUp: Boolean = false, during: (() -> Unit)? = null, slide: List<Pair<Float, Float>> = emptyList()) {
        val v = find(label)
        val (x, y) = center(v)
        val down = SystemClock.uptimeMillis()
        val w = v.rootView
        send(MotionEvent.ACTION_DOWN, down, x, y, w)
        if (slide.isNotEmpty()) {
            settle(ms / 2)
            during?.let { it(); settle() }
            val moves = (listOf(x to y) + slide.map { (fx, fy) -> x + (fx - 0.5f) * v.width to y + (fy - 0.5f) * v.height })
                .zipWithNext().flatMap { (a, b) -> (1..10).map { i -> a.first + (b.first - a.first) * i / 10 to a.second + (b.second - a.second) * i / 10 } }
            for ((mx, my) in moves) { send(MotionEvent.ACTION_MOVE, down, mx, my, w); settle((ms - ms / 2) / moves.size) }
            send(MotionEvent.ACTION_UP, down, moves.last().first, moves.last().second, w)
        } else if (slideUp) {
            settle(ms / 2)
            send(MotionEvent.ACTION_MOVE, down, x, y - v.height)
            settle(ms - ms / 2)
            send(MotionEvent.ACTION_UP, down, x, y - v.height)
        } else {
            settle(ms)
            during?.let { it(); settle() }
            send(MotionEvent.ACTION_UP, down, x, y, w)
        }
    }

    /**
     * Runs [block] with the choreographer's frames paused: frames then come only as the clock moves. Unpaused, each
     * frame the looper idles through moves the clock a frame on, so an animation running on a screen behind kept one
     * settle going for hundreds of ms, and a tap lasted long enough for a key's hold (DEL's repeat) to fire.
     */
    private fun <T> framesPaused(block: () -> T): T {
        val was = ShadowChoreographer.isPaused()
        ShadowChoreographer.setPaused(true)
        try {
            return block()
        } finally {
            ShadowChoreographer.setPaused(was)
        }
    }

    private fun send(action: Int, downTime: Long, x: Float, y: Float, to: View = root) {
        val ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
        to.dispatchTouchEvent(ev)
        ev.recycle()
    }

    /** The view's middle in the window, through the views' transforms (a rotated or scaled view shows elsewhere). */
    private fun center(v: View): Pair<Float, Float> {
        val p = floatArrayOf(v.width / 2f, v.height / 2f)
        var cur = v
        while (true) {
            cur.matrix.mapPoints(p)
            p[0] += cur.left
            p[1] += cur.top
            val parent = cur.parent as? View ?: break
            p[0] -= parent.scrollX
            p[1] -= parent.scrollY
            cur = parent
        }
        return p[0] to p[1]
    }

    fun has(label: String): Boolean = findOrNull(label) != null

    fun find(label: String): View = findOrNull(label) ?: error("no key \"$label\" on the keyboard; shown: ${labels()}")

    private fun findOrNull(label: String): View? {
        if (hidden) return null
        val shown = windows().reversed().flatMap { views(it) }.filter { it.isShown && it.width > 0 && it.height > 0 } // popups last
        if (label.startsWith("#") && label.length > 1) {
            val id = service.resources.getIdentifier(label.substring(1), "id", service.packageName)
            return shown.lastOrNull { it.id == id }
        }
        ICONS[label.uppercase()]?.let { names ->
            return shown.lastOrNull { it is ImageView && iconNames(it.drawable).any { n -> names.any { n.startsWith(it) } } }
                ?.let { keyOf(it) }
        }
        // The last match is the topmost one (pops and panels are added after the keys, popup windows after the keyboard's).
        val texts = shown.filterIsInstance<TextView>()
        return (texts.lastOrNull { it.text.toString() == label } ?: texts.lastOrNull { it.text.toString().equals(label, true) })
            ?.let { keyOf(it) }
    }

    /** The key around a label or icon: the view whose middle is touched is the label's own key. */
    private fun keyOf(v: View): View {
        var cur = v
        while (true) {
            val p = cur.parent as? ViewGroup ?: return cur
            if (cur.isClickable || cur.isLongClickable || p.childCount > 2 || p === inputView) return cur
            cur = p
        }
    }

    private fun iconNames(d: Drawable?): List<String> {
        if (d == null) return emptyList()
        val names = mutableListOf<String>()
        val id = shadowOf(d).createdFromResId
        if (id > 0) runCatching { names += service.resources.getResourceEntryName(id) }
        if (d is LayerDrawable) for (i in 0 until d.numberOfLayers) names += iconNames(d.getDrawable(i))
        return names
    }

    fun labels(): List<String> = if (hidden) emptyList() else views().filter { it.isShown && it is TextView && it.text.isNotEmpty() }
        .map { (it as TextView).text.toString() }

    private fun views(v: View = root, out: MutableList<View> = mutableListOf()): List<View> {
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out)
        return out
    }

    /**
     * The keyboard's shown windows, topmost first: its popups (the guides, the screenshot bubble over 粘贴), which
     * the keyboard opens on its own window's token, then its own window.
     */
    fun windows(): List<View> {
        val token = root.windowToken ?: return listOf(root)
        return com.bradevel.garvevex.AppHost.shownWindows(root, setOf(token))
    }

    /** Draws the keyboard's windows where they show on [canvas] (a screen): its window at the bottom, its popups at their places over it. */
    fun drawOn(canvas: Canvas) {
        val top = canvas.height - root.height
        for (w in windows().reversed()) {
            val lp = w.layoutParams as? WindowManager.LayoutParams
            val (x, y) = if (w === root) 0 to top else (lp?.x ?: 0) to top + (lp?.y ?: 0)
            canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
    }

    /** The keyboard's window was hidden ([hide]): no key can be touched until it is shown again. */
    var hidden = false
        private set

    fun hide() {
        hidden = true
        systemCall("hideSoftInputWithToken", 0)
        settle()
    }

    companion object {
        /** Icon keys by name: drawable names (prefixes) their icons are made from. */
        val ICONS = mapOf(
            "DEL" to listOf("del_icon", "sdk_skb_key_delete_icon", "icon_key_del"),
            "SHIFT" to listOf("shift_"),
            "SPACE" to listOf("icon_voice_normal", "icon_key_space"),
            "LANG" to listOf("icon_language_"),
            "BACK" to listOf("icon_key_back", "icon_back_new"),
            "NUM" to listOf("icon_key_number"),
        )

        fun freshProcess() {
            fun clear(owner: Any, name: String, value: Any?) {
                val f = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
                val v = f.get(owner)
                if (v is MutableCollection<*> && value == null) v.clear() else f.set(owner, value)
            }
            clear(ImeModeSwitchHelper, "imeModeRecords", null)
            clear(com.garvevex.ime.utils.ImePrefs.ImeMode, "curLocalImeMode", null)
            clear(com.garvevex.ime.engine.ImeEngine, "curImeModeDef", null)
            com.garvevex.ime.def.ImeKeyDef.PresetDef.KEY_SHIFT.changeState(0)
            // The click debounce time: each test's clock starts afresh, a process's never goes back.
            Class.forName("com.garvevex.ime.utils.ExtKt").getDeclaredField("lastClickTime")
                .apply { isAccessible = true }.setLong(null, 0L)
        }

        /**
         * Shows the keyboard on [field], which must sit in a started activity's window. With [system] (the start
         * command) the earlier keyboard's service ends first and the keyboard's hide requests are obeyed.
         */
        fun show(field: EditText, system: Boolean = false): ImeHost {
            if (system) current?.end()
            return ImeHost(field).also { current = it; if (system) it.watchHideRequests(); it.start() }
        }

        /** The keyboard shown last (the start command's `key` and `field` use it). */
        var current: ImeHost? = null

        /**
         * A plain activity with one focused EditText of this input type and these ime options; with [focused] its
         * window has the input focus (key events the keyboard sends, delete and enter, reach only a focused window);
         * with [packageName] the field is one of that app (a second field, whose context names that package).
         */
        fun fieldActivity(inputType: Int = android.text.InputType.TYPE_CLASS_TEXT, imeOptions: Int = 0,
                          focused: Boolean = false, packageName: String? = null): EditText {
            val controller = Robolectric.buildActivity(FieldActivity::class.java).setup()
            if (focused) { com.bradevel.garvevex.AppHost.frames(); controller.windowFocusChanged(true) } // its window attached at its first frame
            val activity = controller.get()
            val field = if (packageName == null) activity.field else
                EditText(object : android.view.ContextThemeWrapper(activity, 0) { override fun getPackageName() = packageName })
                    .apply { id = View.generateViewId(); (activity.field.parent as LinearLayout).addView(this, LinearLayout.LayoutParams(-1, -2)) }
            field.inputType = inputType
            field.imeOptions = imeOptions
            com.bradevel.garvevex.AppHost.frames() // laid out
            return field
        }
    }

    /** A screen with one text field, as a chat app's input box. */
    class FieldActivity : Activity() {
        lateinit var field: EditText
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            field = EditText(this).apply { id = View.generateViewId() }
            // One field a row: a second field (another app's) gets its own width; a 0-px field loses its focus at
            // layout, and the key events the keyboard sends (delete, enter) then reach no view.
            setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(field, LinearLayout.LayoutParams(-1, -2)) })
        }
    }
}
