/*
 * Holds the event id strings as top-level compile-time constants, grouped by the segment after lk_
 * (guidance, login, customp, vip, keyboard, relation, home, me, pmarket and others). They share no
 * state and take no part in control flow. Because they are const val, each value is inlined into
 * its callers at compile time, so an edited value takes effect only where callers are recompiled.
 * JvmName repeats the default facade name, so Java code reads them as EventHelperKt.LK_..., which
 * does not clash with the EventHelper object.
 */
@file:JvmName("EventHelperKt")

package com.bradevel.garvevex.event

/**
 * When passed as eventId to EventHelper.event, this string is both the Umeng event id and the code
 * inside the uploaded EventBody. Renaming the constant changes nothing that is sent, but editing
 * the string changes the recorded id.
 */
const val LK_GUIDANCE_PAGE = "lk_guidance_page"

/**
 * The value keeps a capital A in Action, so a retyped all-lower-case string would be a different
 * id. Callers should use the constant instead.
 */
const val LK_GUIDANCE_ACTION = "lk_guidance_Action"

/**
 * 登录/注册
 */
const val LK_LOGIN_PAGE = "lk_login_page"

/**
 * 轻点登录/注册
 */
const val LK_LOGIN_DL = "lk_login_dl"



/**
 * The OLDLOGIN ids mirror the LOGIN ids above with their own _page and _dl values, plus _dyc, so
 * the two report under separate ids.
 */
const val LK_OLDLOGIN_PAGE = "lk_oldlogin_page"

/**
 * 轻点登录/注册
 */
const val LK_OLDLOGIN_DL = "lk_oldlogin_dl"

const val LK_OLDLOGIN_DYC = "lk_oldlogin_dyc"



/**
 * 点击性别
 */
const val LK_GENDER_PAGE = "lk_gender_page"

/**
 * 选择年龄
 */
const val LK_AGE_PAGE = "lk_age_page"

/**
 * 完善自己的一些信息
 */
const val LK_CUSTOMP_PAGE = "lk_customp_page"


const val LK_CUSTOMP_STEPPAGE = "lk_customp_steppage"

/**
 * 姓名提交
 */
const val LK_CUSTOMP_STEPPAGESC = "lk_customp_steppagesc"


/**
 * 点击创建键盘
 */
const val LK_CUSTOMP_DJKS = "lk_customp_djks"

/**
 * 创建成功
 */
const val LK_CUSTOMP_CKLS = "lk_customp_ckls"

/**
 * 开始试用
 */
const val LK_TRIAL_PAGE = "lk_trial_page"

/**
 * 试用反馈
 */
const val LK_TRIAL_FZ = "lk_trial_fz"


/**
 * 显示VIP
 */
const val LK_ENABLEVIP_PAGE = "lk_enablevip_page"

/**
 * Shares the qhzf suffix with LK_VIP_QHZF but not its prefix, so the two strings are distinct ids.
 */
const val LK_ENABLEVIP_QHZF = "lk_enablevip_qhzf"

/**
 * 点击VIP
 */
const val LK_ENABLEVIP_JSVIP = "lk_enablevip_jsvip"


/**
 * 选择套餐
 */
const val LK_ENABLEVIP_XZTC = "lk_enablevip_xztc"


/**
 * 显示挽留
 */
const val LK_ENABLEVIP_GB = "lk_enablevip_gb"

/**
 * The _ad_ segment is part of the value as well as the name, and LK_ENABLEKEYBOARD_AD_PAGE below
 * shares it.
 */
const val LK_ENABLEKEYBOARD_AD_QY = "lk_enablekeyboard_ad_qy"

/**
 * 显示键盘
 */
const val LK_ENABLEKEYBOARD_AD_PAGE = "lk_enablekeyboard_ad_page"

/**
 * 选择主题模式页
 */
const val LK_CHOOSEMODE_AD_PAGE = "lk_choosemode_ad_page"

const val LK_CHOOSEMODE_AD_KSTY = "lk_choosemode_ad_ksty"

/**
 * 添加人物页面
 */
const val LK_ADDPERSONA_PAGE = "lk_addpersona_page"


const val LK_ADDPERSONA_SCJP = "lk_addpersona_scjp"


/**
 * 键盘切换
 */
const val LK_CHANGEKEYBOARD_AD_PAGE = "lk_changekeyboard_ad_page"

/**
 * 键盘切换
 */
const val LK_CHANGEKEYBOARD_AD_QH = "lk_changekeyboard_ad_qh"



/**
 * 是否取消
 */
const val LK_IFCANCEL_PAGE = "lk_ifcancel_page"

const val LK_IFCANCEL_LQYH = "lk_ifcancel_lqyh"

/**
 * 是否挽留
 */
const val LK_IFCANCEL_GB = "lk_ifcancel_gb"

/**
 * 提升VIP
 */
const val LK_VIP_TCWL = "lk_vip_tcwl"


/**
 * VIP 轻点切换
 */
const val LK_VIP_QHTC= "lk_vip_qhtc"

/**
 * VIP 轻点切换
 */
const val LK_VIP_QHZF= "lk_vip_qhzf"

/**
 * VIP 结算VIP
 */
const val LK_VIP_JSVIP= "lk_vip_jsvip"

/**
 * VIP 挽留
 */
const val LK_VIP_GB= "lk_vip_gb"

/**
 * VIP 提升VIP模式
 */
const val LK_VIP_TCWLVIP= "lk_vip_tcwlvip"


const val LK_VIP_PAGE= "lk_vip_page"

/**
 *键盘皮肤页面显示
 */
const val LK_KEYBOARDSKIN_PAGE = "lk_keyboardskin_page"

/**
 *键盘皮肤 切换
 */
const val LK_KEYBOARDSKIN_QHPF = "lk_keyboardskin_qhpf"


/**
 * VIP 结算VIP
 */
const val LK_KEYBOARD_VIP_JSVIP= "lk_keyboard_vip_jsvip"

/**
 * VIP 轻点切换
 */
const val LK_KEYBOARD_VIP_QHTC= "lk_keyboard_vip_qhtc"


/**
 * The value ends in upper-case VIP, while LK_KEYBOARD_VIP_JSVIP and LK_KEYBOARD_VIP_QHTC have
 * lower-case values. This string is therefore not a prefix of those ids.
 */
const val LK_KEYBOARD_VIP= "lk_keyboard_VIP"


/**
 * 表情
 */
const val LK_KEYBOARD_BNH= "lk_keyboard_bnh"

/**
 * 表情相关事件
 */
const val LK_KEYBOARD_BNH_SC= "lk_keyboard_bnh_sc"

/**
 * 结果相关
 */
const val LK_KEYBOARD_HGSF= "lk_keyboard_hgsf"

/**
 * 查询
 */
const val LK_KEYBOARD_CHS= "lk_keyboard_chs"

/**
 * 查询关系建
 */
const val LK_KEYBOARD_CHS_SC= "lk_keyboard_chs_sc"


/**
 * 点击查询词缀
 */
const val LK_KEYBOARD_CHS_QTJ= "lk_keyboard_chs_qtj"

/**
 * 展开更多
 */
const val LK_KEYBOARD_CHS_CXSC= "lk_keyboard_chs_cxsc"

/**
 * 选择关系
 */
const val LK_KEYBOARD_CHS_JGXZ= "lk_keyboard_chs_jgxz"

/**
 * 历史关键字点击
 */
const val LK_KEYBOARD_CHS_LS= "lk_keyboard_chs_ls"


/**
 * 验证跳转
 */
const val LK_KEYBOARD_CHS_YH= "lk_keyboard_chs_yh"

/**
 * LK_KEYBOARD_CHS_QHGX, _XZGX and _HYPRS extend the lk_keyboard_chs_ ids documented above.
 */
const val LK_KEYBOARD_CHS_QHGX= "lk_keyboard_chs_qhgx"

const val LK_KEYBOARD_CHS_XZGX= "lk_keyboard_chs_xzgx"

const val LK_KEYBOARD_CHS_HYPRS= "lk_keyboard_chs_hyprs"


/**
 * The lk_keyboard_reply_ ids from here through LK_KEYBOARD_REPLY_DELETE repeat the name's suffix
 * in lower case; for example, BPASTEBOX gives lk_keyboard_reply_bpastebox.
 */
const val LK_KEYBOARD_REPLY_XRS= "lk_keyboard_reply_xrs"



const val LK_KEYBOARD_REPLY_BPASTEBOX= "lk_keyboard_reply_bpastebox"


const val LK_KEYBOARD_REPLY_CPASTEBOX= "lk_keyboard_reply_cpastebox"


const val LK_KEYBOARD_REPLY_PASTEBUTTON= "lk_keyboard_reply_pastebutton"


const val LK_KEYBOARD_REPLY_SEND= "lk_keyboard_reply_send"

const val LK_KEYBOARD_REPLY_CLEAR= "lk_keyboard_reply_clear"


/**
 * 长按删除
 */
const val LK_KEYBOARD_REPLY_DELETE= "lk_keyboard_reply_delete"


/**
 * This opens the lk_tab_ ids. LK_TAB_MY_KEYBOARD below maps to lk_tab_mykeyboard, with no
 * underscore between my and keyboard, unlike its name.
 */
const val LK_TAB_HOME = "lk_tab_home"

/**
 * 我的关系
 */
const val LK_TAB_RELATION = "lk_tab_relation"



/**
 * 市场
 */
const val LK_TAB_MARKET = "lk_tab_market"


/**
 * 我的键盘
 */
const val LK_TAB_MY_KEYBOARD = "lk_tab_mykeyboard"


/**
 * 我的
 */
const val LK_TAB_ME = "lk_tab_me"


/**
 * 到我的页面后触发
 */
const val LK_RELATION_PAGE = "lk_relation_page"


/**
 * 点击(+)
 */
const val LK_RELATION_ADD = "lk_relation_add"

//点击关系人后页面2 (可通过轻点返回按键和下滑返回)
const val LK_RELATION_02WHOME_PAGE = "lk_relation_02whome_page"



/**
 * 点击分析
 */
const val LK_RELATION_FX_PAGE = "lk_relation_fx_page"



/**
 * 浏览
 */
const val LK_RELATION_FX_CHATTARGET = "lk_relation_fx_chattarget"

/**
 * 浏览x页
 */
const val LK_RELATION_FX_XYBVIEW = "lk_relation_fx_xybview"


/**
 * 点击进行分析
 */
const val LK_RELATION_FX_JXFX = "lk_relation_fx_jxfx"


/**
 *分析完成
 */
const val LK_RELATION_FX_FXWC = "lk_relation_fx_fxwc"


const val LK_RELATION_FX_FZHF = "lk_relation_fx_fzhf"


/**
 * 分享
 */
const val LK_RELATION_FX_SHARE = "lk_relation_fx_share"


/**
 * 右下角补充信息
 */
const val LK_RELATION_FX_BCBJ = "lk_relation_fx_bcbj"


/**
 * 右上角设置
 */
const val LK_RELATION_SCLS = "lk_relation_scls"


/**
 * 点击图标进行评价后展现
 */
const val LK_RELATION_SCREENSHOT = "lk_relation_screenshot"

/**
 *底部弹窗 确定按钮
 */
const val LK_RELATION_SCREENSHOT_QD = "lk_relation_screenshot_确定"


/**
 * 底部弹窗按钮
 */
const val LK_RELATION_SCREENSHOT_POP = "lk_relation_screenshot_pop"


/**
 * 关键字联想展开
 */
const val LK_RELATION_LS = "lk_relation_ls"


/**
 * 历史展开关键字
 */
const val LK_RELATION_LSCKSL = "lk_relation_lscksl"


/**
 * 关系注册VIP
 */
const val LK_RELATION_VIP = "lk_relation_vip"

/**
 * Like LK_RELATION_TEXT and LK_RELATION_ME, this id sits directly under lk_relation_, with no page
 * or fx segment.
 */
const val LK_RELATION_ADDWAY = "lk_relation_addway"

/**
 * 搜索
 */
const val LK_RELATION_TEXT = "lk_relation_text"

/**
 * 选择关系
 */
const val LK_RELATION_03RELTION_PAGE = "lk_relation_03reltion_page"

/**
 * 选择关系
 */
const val LK_RELATION_03RELTION_QD = "lk_relation_03reltion_qd"

const val LK_RELATION_ME = "lk_relation_me"



/**
 * VIP用户点击VIP键盘
 */
const val LK_RELATION_VIP_JSHY = "lk_relation_vip_jshy"

/**
 * 页面触发
 */
const val LK_MYKEYBOARD_PAGE = "lk_mykeyboard_page"

/**
 * 切换到哪个tab
 */
const val LK_MYKEYBOARD_TABQH = "lk_mykeyboard_tabqh"

/**
 * 中度开关
 */
const val LK_MYKEYBOARD_ZDKG = "lk_mykeyboard_zdkg"

/**
 * 右上角保存
 */
const val LK_MYKEYBOARD_BC = "lk_mykeyboard_bc"


/**
 * 创建关系
 */
const val LK_MYKEYBOARD_CHSADD = "lk_mykeyboard_chsadd"


/**
 * 查询词缀
 */
const val LK_MYKEYBOARD_QTJ = "lk_mykeyboard_qtj"

/**
 * The lk_mykeyboard_ prefix joins my and keyboard, matching the value of LK_TAB_MY_KEYBOARD rather
 * than its name.
 */
const val LK_MYKEYBOARD_SCRS = "lk_mykeyboard_scrs"


/**
 * 点击创建表情
 */
const val LK_MYKEYBOARD_BNHADD = "lk_mykeyboard_bnhadd"

/**
 * The lk_home_ ids run from here to LK_HOME_HDXF. LK_HOME_VIP is the only one among them whose
 * value has upper-case letters.
 */
const val LK_HOME_PAGE = "lk_home_page"

const val LK_HOME_BANNER = "lk_home_banner"

/**
 * 切换开关
 */
const val LK_HOME_INTIMACY = "lk_home_intimacy"

/**
 * 点击VIP场景时
 */
const val LK_HOME_VIP = "lk_home_VIP"

const val LK_HOME_JPPF="lk_home_jppf"

/**
 * 默认热搜推荐
 */
const val LK_HOME_TJRSTJ="lk_home_tjrstj"


/**
 * 更多热搜推荐
 */
const val LK_HOME_GBRSTJ="lk_home_gbrstj"

/**
 * LK_HOME_TJRSTJ, _GBRSTJ, _TCRSTJ and _BYRSTJ share the rstj ending but are four distinct ids.
 */
const val LK_HOME_TCRSTJ="lk_home_tcrstj"

/**
 * 添词
 */
const val LK_HOME_TCTH="lk_home_tcth"

const val LK_HOME_CJWT="lk_home_cjwt"

const val LK_HOME_DZFQSY = "lk_home_dzfqsy"

const val LK_HOME_TCDZF = "lk_home_tcdzf"

/**
 * 统计活跃活动
 */
const val LK_HOME_TCHYHD = "lk_home_tchyhd"


/**
 * 点击键盘关系模式
 */
const val LK_HOME_LTRSSC = "lk_home_ltrssc"

const val LK_HOME_DZLTRS = "lk_home_dzltrs"

const val LK_HOME_QYJP = "lk_home_qyjp"

const val LK_HOME_BYRSTJ = "lk_home_byrstj"

const val LK_HOME_XGJPPX = "lk_home_xgjppx"

const val LK_HOME_QHSRF = "lk_home_qhsrf"

/**
 * 进入关系建
 */
const val LK_HOME_HDCELL = "lk_home_hdcell"

const val LK_HOME_HDXF = "lk_home_hdxf"




/**
 * The bare lk_keyboard string is a prefix of every lk_keyboard_ and lk_keyboardskin_ value, yet
 * each of those is a separate event id.
 */
const val LK_KEYBOARD = "lk_keyboard"

/**
 * 语录
 */
const val LK_KEYBOARD_INPUTCLICK = "lk_keyboard_inputclick"



/**
 * 静默开启键盘
 */
const val LK_KEYBOARD_OPENING = "lk_keyboard_opening"


/**
 * This belongs with LK_KEYBOARD_OPENING above and with the _kcb and _clear ids below under
 * lk_keyboard_opening_.
 */
const val LK_KEYBOARD_OPENING_SEND = "lk_keyboard_opening_send"


/**
 * 查看键盘
 */
const val LK_KEYBOARD_OPENING_KCB = "lk_keyboard_opening_kcb"


/**
 * 清空
 */
const val LK_KEYBOARD_OPENING_CLEAR = "lk_keyboard_opening_clear"


/**
 * It is declared apart from the other lk_keyboard_ltfx_ ids further down. Its position in the file
 * has no effect on its value.
 */
const val LK_KEYBOARD_LTFX_QRSC = "lk_keyboard_ltfx_qrsc"



/**
 * 更多语录
 */
const val LK_KEYBOARD_MORE = "lk_keyboard_more"

/**
 *  更多的滑动
 */
const val LK_KEYBOARD_MOREACTION = "lk_keyboard_moreaction"

/**
 *  复制一条语录
 */
const val LK_KEYBOARD_INPUTMETHOD = "lk_keyboard_inputmethod"

/**
 *  点击关系词缀
 */
const val LK_KEYBOARD_RELATION_PAGE = "lk_keyboard_relation_page"

/**
 * 轻点关系人[此图标]
 */
const val LK_KEYBOARD_RELATION = "lk_keyboard_relation"


/**
 * 关系维度
 */
const val LK_KEYBOARD_INTIMACY = "lk_keyboard_intimacy"


/**
 * 关系用户选择分析
 */
const val LK_KEYBOARD_RELATION_FX = "lk_keyboard_relation_fx"

/**
 * The lk_keyboard_ltfx_ ids continue here, from _XZJT through _SCCG.
 */
const val LK_KEYBOARD_LTFX_XZJT = "lk_keyboard_ltfx_xzjt"

/**
 * 弹出分析
 */
const val LK_KEYBOARD_LTFX_KJFXPOP = "lk_keyboard_ltfx_kjfxpop"

/**
 * 分析悬浮框
 */
const val LK_KEYBOARD_LTFX_SCYC = "lk_keyboard_ltfx_scyc"


const val LK_KEYBOARD_LTFX_YSTC = "lk_keyboard_ltfx_ystc"


const val LK_KEYBOARD_LTFX_SC = "lk_keyboard_ltfx_sc"


const val LK_KEYBOARD_LTFX_SY = "lk_keyboard_ltfx_sy"


/**
 * _SC, _SY, _FS and _SCCG differ only in their last segment, so a mistyped suffix can still
 * produce another id from this file.
 */
const val LK_KEYBOARD_LTFX_FS = "lk_keyboard_ltfx_fs"

/**
 * 轻点投掷开始滑动展现
 */
const val LK_KEYBOARD_LTFX_SCCG = "lk_keyboard_ltfx_sccg"


/**
 * lk_me_login
 */
const val LK_ME_LOGIN = "lk_me_login"


/**
 * lk_me_nc
 */
const val LK_ME_NC = "lk_me_nc"

/**
 * lk_me_vip
 */
const val LK_ME_VIP = "lk_me_vip"



/**
 * lk_me_jpjcys
 */
const val LK_ME_JPJCYS = "lk_me_jpjcys"


/**
 * lk_me_qtcz
 */
const val LK_ME_QTCZ = "lk_me_qtcz"


/**
 * lk_me_page
 */
const val LK_ME_PAGE = "lk_me_page"

/**
 *市场页面
 */
const val LK_PMARKET_PAGE = "lk_pmarket_page"

/**
 *搜索词条
 */
const val LK_PMARKET_RSSCTAB = "lk_pmarket_rssctab"


/**
 *推荐吉凶
 */
const val LK_PMARKET_TJRC = "lk_pmarket_tjrc"

/**
 * 点击索荐减
 */
const val LK_PMARKET_DZRS = "lk_pmarket_dzrs"

/**
 * 弹出二级页面
 */
const val LK_PMARKET_POP = "lk_pmarket_pop"

/**
 * 点击热搜标签
 */
const val LK_PMARKET_RSHD = "lk_pmarket_rshd"


/**
 * 点击热搜推荐
 */
const val LK_PMARKET_DJRS = "lk_pmarket_djrs"


/**
 * 点击热卖关系
 */
const val LK_PMARKET_TABQH = "lk_pmarket_tabqh"


/**
 * 热搜点击创建页
 */
const val LK_PMARKET_CHSTAG = "lk_pmarket_chstag"

/**
 * This pairs with LK_PMARKET_CHSTAG above. The two differ in bnh versus chs, as the
 * lk_keyboard_bnh and lk_keyboard_chs ids do.
 */
const val LK_PMARKET_BNHTAG = "lk_pmarket_bnhtag"


/**
 * This is the last of the lk_pmarket_ ids. Their prefix is pmarket, while the market tab id is
 * lk_tab_market.
 */
const val LK_PMARKET_WDJP = "lk_pmarket_wdjp"
