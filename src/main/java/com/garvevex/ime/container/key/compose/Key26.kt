/*
 * Lays out a keyboard surface in Compose. Keyboard26Keys fills the available space with a red Box
 * and centers one Row in it. In that Row, KeyButton draws a white button labelled 空格 that passes
 * taps to onSpaceClick. KeyButton is a RowScope extension so it can claim a share of the row's
 * width by weight. drawBottomShadow is a separate Modifier extension that paints a rounded shadow
 * showing only along the bottom edge, then draws the content on top.
 */
package com.garvevex.ime.container.key.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun Keyboard26Keys(
    onKeyClick: (String) -> Unit,
    onDeleteClick: () -> Unit,
    onShiftClick: () -> Unit,
    onSpaceClick: () -> Unit
) {

    Box(
        modifier = Modifier
            .background(Color.Red)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight is relative to the other weighted children in the Row; as the only child
            // here, this key takes all the width the Row gives it.
            KeyButton(
                "空格",
                weight = 4f,
                onClick = { onSpaceClick() },
            )
        }
    }

}

@Composable
fun RowScope.KeyButton(
    text: String,
    weight: Float = 1f,
    onClick: () -> Unit
) {
    // Padding comes before height in the chain, so the 20dp sits outside the 48dp box: the key
    // takes 88dp vertically, and the button fills only the inner 48dp.
    Box(
        modifier = Modifier
            .weight(weight)
            .padding(20.dp)
            .height(48.dp)
            ,
        contentAlignment = Alignment.TopStart
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color.Black
            )

        ) {
            Text(text, fontSize = 18.sp)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun Preview() {
    // Empty lambdas let the preview render without any input handling.
    Keyboard26Keys(
        onKeyClick = {},
        onDeleteClick = {},
        onShiftClick = {},
        onSpaceClick = {}
    )
}

fun Modifier.drawBottomShadow(
    radius: Dp,              // 也是矩形圆角半径
    shadowHeight: Dp,        // 只影响底部的高度
    shadowColor: Color
): Modifier = this.drawWithContent {
    val radiusPx = radius.toPx()
    // For a 48px-tall node with shadowHeight 4px, the clear erases the top 44px and leaves a 4px
    // strip at the bottom, plus slivers where the cleared rectangle's bottom corners curve in.
    val shadowHeightPx = shadowHeight.toPx()

    // Drawing into an offscreen layer keeps the Clear blend mode confined to the shadow, so it
    // does not erase anything already drawn behind this node.
    drawContext.canvas.saveLayer(Rect(Offset.Zero, size), Paint())

    // 先绘制整个圆角矩形阴影
    drawRoundRect(
        color = shadowColor,
        topLeft = Offset(0f, 0f),
        size = size,
        cornerRadius = CornerRadius(radiusPx, radiusPx)
    )

    // 清除上方区域，只保留底部阴影
    drawRoundRect(
        color = Color.Transparent,
        topLeft = Offset.Zero,
        size = Size(size.width, size.height - shadowHeightPx),
        cornerRadius = CornerRadius(radiusPx, radiusPx),
        blendMode = BlendMode.Clear
    )

    // Restoring before drawContent composites the shadow first, so the node's own content is drawn
    // over it and is not touched by the clear.
    drawContext.canvas.restore()

    // 绘制原始内容
    drawContent()
}
