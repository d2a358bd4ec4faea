/*
 * Lists the channels the app recognises. Each pairs the name matched against the packaged channel
 * string with a numeric code. The codes are not contiguous: 1, 11 and 13 are unused.
 */
package com.bradevel.garvevex.utils

enum class Channel(val nick: String, val code: Int) {
    CCK("CCK", 0),
    Xiaomi("Xiaomi", 2),
    Huawei("Huawei", 3),
    Vivo("Vivo", 4),
    Oppo("Oppo", 5),
    Baidu("Baidu", 6),
    Tencent("Tencent", 7),
    LittleRedBook("LittleRedBook", 8),
    Douyin("DouYin", 9),
    KuaiShou("KuaiShou", 10),
    Rongyao("Rongyao", 12),
    XingYe("XingYe", 14),
    WangYi("WangYi", 15),
    UC("UC", 16),
    GDT("GDT", 17),
    SOUL("soul", 18),
    BiliBili("BiliBili", 19),
    YouDao("YouDao", 20),
    HeMa("HeMa", 21),
    ZuiYou("ZuiYou", 22),
    AiQiYi("AiQiYi", 23),
    XiMaLaYa("XiMaLaYa", 24),
    TapTap("TapTap", 25),
    Youku("Youku", 26),
}
