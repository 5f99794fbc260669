/*
 * Holds the server address and the request paths of the app's HTTP API as constants, so request
 * classes in this package can name their endpoint through @HttpInlet(Conn.X). Every path except
 * HELP starts with /modelapp/public/index.php/index/ and is followed by a controller and an
 * action. Each path is written out in full rather than built from SRC_FST. Annotation values must
 * be compile-time constants, so these fields have to stay constant strings.
 */
package com.lc.meiyouquan.conn;

import com.lc.meiyouquan.base.BaseConn;
import com.fenrilio.helper.http.note.HttpServer;

/**
 * The host is declared once here; every constant below is a path that starts with a slash and
 * carries no host.
 */
@HttpServer("https://app.model-album.example")
public interface Conn extends BaseConn
{
    /**
     * Prefix shared by every path below except HELP, which sits under /api instead.
     */
    public static final String SRC_FST = "/modelapp";

    /**
     * No path in this interface begins with /second.
     */
    public static final String SRC_TWO = "/second";

    /**
     * Interface fields are implicitly public static final, so bare constants like this one behave
     * the same as those written static final or final static further down; the line comments in
     * this block follow the constant they describe.
     */
    String NEWUSER = "/modelapp/public/index.php/index/tools/xinren";
    // 获取新人红包接口

    String SET_DAILY = "/modelapp/public/index.php/index/Useradmin/mmend";
    // 设置/取消每日推荐

    String ALBUM_CONTENT = "/modelapp/public/index.php/index/Useradmin/album_index";
    // 作品上传初始内容

    String ALBUM_SUBMIT = "/modelapp/public/index.php/index/Useradmin/album_add";
    // 相册写真集创建/编辑

    String TASK = "/modelapp/public/index.php/index/tools/missionList";
    // 获取任务列表

    String REWARD = "/modelapp/public/index.php/index/Reward/reward_gold";
    // 打赏

    String RESET_PW = "/modelapp/public/index.php/index/user/pass_update";
    // 修改密码

    String VIP = "/modelapp/public/index.php/index/modellist/viparea";
    // vip专区

    String VIP_TYPE = "/modelapp/public/index.php/index/Pay/member";
    // 会员专区价格

    String WXPAY = "/modelapp/public/index.php/index/wxpay/wx_pay";
    // 微信支付

    String ALI_PAY = "/modelapp/public/index.php/index/alipay/orderlist";
    // 支付宝支付

    String SIGN = "/modelapp/public/index.php/index/tools/signUp";
    // 签到领取礼物

    String TOSIGN = "/modelapp/public/index.php/index/tools/sign";
    // 签到

    String VIP_PAY = "/modelapp/public/index.php/index/pay/vippay";
    // vip会员美钻支付

    String MEIZUAN_PAY = "/modelapp/public/index.php/index/pay/payMz";
    // 单张 美钻 支付

    String HOT_SEARCH = "/modelapp/public/index.php/index/tools/searchShow";
    // 获取热门搜索

    String SEARCH_RESULT = "/modelapp/public/index.php/index/tools/searchList";
    // 搜索结果

    String MESSAGE = "/modelapp/public/index.php/index/tools/messageList";
    // 提醒消息

    String MSG_READ = "/modelapp/public/index.php/index/tools/messageClick";
    // 消息变已读（消息盒子用）
    String MSG_LOGIN = "/modelapp/public/index.php/index/user/loginCode";
    // 短信登录

    String FOLLOW_MODEL = "/modelapp/public/index.php/index/format/follow_model";
    // 右下角关注模特列表

    String RATIO = "/modelapp/public/index.php/index/Pay/meizuan";
    // vip 比例

    String ROSE = "/modelapp/public/index.php/index/cash/rose";
    // rose 兑换比例设置

    String TAOTU = "/modelapp/public/index.php/index/Modelpic/picshow";
    // 套图展示

    String MYCOLUMN_LIST = "/modelapp/public/index.php/index/Useradmin/lists";
    // 我的栏目转身列表

    String MYCOLUMN_SEARCH = "/modelapp/public/index.php/index/Useradmin/lists";
    // 我的栏目转身列表

    String RESETIMGS = "/modelapp/public/index.php/index/Useradmin/images";
    // 字段修改初始内容AJAX请求

    String UP_IMG = "/modelapp/public/index.php/index/Useradmin/upload_arr";
    // 上传图片

    String CHANGE_SPECEBACK = "/modelapp/public/index.php/index/Useradmin/user_update_pic";
    // 更改封面或背景

    String FAQ_ = "/modelapp/public/index.php/index/help/index";
    // 帮助列表

    String FAQ_SUB = "/modelapp/public/index.php/index/help/create";
    // 帮助提交

    String BIND_CARD = "/modelapp/public/index.php/index/cash/account";
    // 银行卡绑定和修改

    String DRAWAL = "/modelapp/public/index.php/index/cash/cashcommit";
    // 提现申请

    String TAKE_MONEY_INFO = "/modelapp/public/index.php/index/cash/cashshow";
    // 零钱明细

    String TAKE_HIS_LIST = "/modelapp/public/index.php/index/cash/cashlist";
    // 提现历史列表

    String TAKE_MONEY_MAIN = "/modelapp/public/index.php/index/cash/cashindex";
    // 提现主页

    String EX_CODE = "/modelapp/public/index.php/index/exchange/exchange";
    // 兑换码兑换

    String TAKE_PW_RESET = "/modelapp/public/index.php/index/cash/changePassword";
    // 提现密码修改

    String BAND_MOBILE = "/modelapp/public/index.php/index/user/insertMobile";
    // 绑定手机号

    String CHANGE_MOBILE = "/modelapp/public/index.php/index/user/changeMobile";
    // 修改手机号

    String CHANGE_AVATAR = "/modelapp/public/index.php/index/user/updateUserImage";
    // 修改头像

    String CHANGE_INFO = "/modelapp/public/index.php/index/user/updateUserinfo";
    // 修改个人资料


    String VIDEOLIST = "/modelapp/public/index.php/index/modellist/videolist";
    // 模特视频列表

    String LOGIN_COUNT = "/modelapp/public/index.php/index/user/sessionLoginLog";
    // 登录记录

    String DELETE_IMG = "/modelapp/public/index.php/index/pics/delete";
    // 删除个人资料里面的图片

    String SHARE_INFO = "/modelapp/public/index.php/index/tools/shareInfo";
    // 分享接口（赚美钻）

    String SHARE = "/modelapp/public/index.php/index/modelpic/collection";
    // 成功分享接口

    String UPLOAD_IMG_ALL = "/modelapp/public/index.php/index/pics/uploads";
    // 多张上传

    String ISBUY = "/modelapp/public/index.php/index/modellist/payList";
    // 是否购买了vip

    String RECMEND = "/modelapp/public/index.php/index/Lists/business_mmend";
    // 经纪人推荐

    String REGT_TEX = "/modelapp/public/index.php/index/agreenment/agreenment";
    // 用户协议

    String REGT_PER_TEX = "/modelapp/public/index.php/index/agreenment/personAgreenment";
    // 个人注册用户协议

    String REGT_BUS_TEX = "/modelapp/public/index.php/index/agreenment/busAgreenment";
    // 经纪人注册用户协议

    String ACTIVITY = "/modelapp/public/index.php/index/modellist/huodonglist";
    // 活动列表

    String BUSINESS_REGIDTE = "/modelapp/public/index.php/index/authentication/enterprise_sub";
    // 提交经纪人入驻申请

    String WX_LOGIN = "/modelapp/public/index.php/index/user/wxLogin";
    // 微信登录

    String QQ_LOGIN = "/modelapp/public/index.php/index/user/qqLogin";
    // QQ登录

    String PERSONAL_REGIDTE = "/modelapp/public/index.php/index/authentication/personcommit";
    // 个人入驻提交申请

    String GODNESS_LIST = "/modelapp/public/index.php/index/Lists/goddess_list";
    // 女神列表

    /*
    个人中心
     */
    static final String PERSONAL_INFO = "/modelapp/public/index.php/index/modellist/selfCenter";

    /*
    公共头部
     */
    static final String All_SHOW = "/modelapp/public/index.php/index/home/allNoice";

    /*
    个人私信界面
     */
    static final String PER_SHOW = "/modelapp/public/index.php/index/home/privateNoice";

    /*
    查看后红点改变接口
     */
    static final String CHANGE_SHOW = "/modelapp/public/index.php/index/home/readNoice";

    /*
    验证码获取
     */
    final static String CODE = "/modelapp/public/index.php/index/user/mobileCode";

    /*
    注册接口
     */
    final static String REGARDS = "/modelapp/public/index.php/index/user/registe";

    /*
    普通登录
     */
    final static String NORMAL_LOGIN = "/modelapp/public/index.php/index/user/login";

    /*
    忘记密码
     */
    final static String FORGET = "/modelapp/public/index.php/index/user/resetPassword";

    /*
    帮助
     */
    final static String HELP = "/api/user/register";


    /*
    轮播图片
     */
    final static String WELCOME = "/modelapp/public/index.php/index/format/follow";

    /*
    今日之星/全部模特列表
     */
    final static String BSNSLIST = "/modelapp/public/index.php/index/Lists/business_column";

    /*
    经纪人列表
     */
    final static String BSNSAL_LIST = "/modelapp/public/index.php/index/Lists/business_lists";

    /*
    厂商首页
     */
    final static String HOME_PAGE = "/modelapp/public/index.php/index/home/home";

    /*
    热门模特列表
     */
    static final String HOTMODEL = "/modelapp/public/index.php/index/modellist/hotlist";
    /*
    用户点赞关注随心拍
     */
    final static String MARKLIKE = "/modelapp/public/index.php/index/modelpic/nice";

    /**
     * 厂商首页关注数据
     */
    final static String ATTENTION_LIST = "/modelapp/public/index.php/index/modellist/guanzhuList";

    /**
     * 厂商首页收藏数据
     */
    final static String COLLECTION = "/modelapp/public/index.php/index/modellist/shoucangList";

    /**
     * 最新模特列表首页数据
     */
    final static String NEWEST = "/modelapp/public/index.php/index/modellist/newsList";

    /**
     * Picture list action of the modellist controller, the same controller that serves HOTMODEL,
     * NEWEST and VIDEOLIST.
     */
    final static String PHOTO = "/modelapp/public/index.php/index/modellist/piclist";

    /**
     * modelSpace action of modellist; the mixed case of the action name is part of the path string
     * and must be kept as written.
     */
    final static String MODELHOME = "/modelapp/public/index.php/index/modellist/modelSpace";

    /**
     * Uses the modelpic controller, not modellist, so it is a different endpoint from VIDEOLIST
     * (modellist/videolist) despite the similar name.
     */
    final static String VIDEO = "/modelapp/public/index.php/index/modelpic/video";

    /**
     * The controller segment is capitalised, like Useradmin, Pay and Lists elsewhere; the constant
     * carries that casing verbatim.
     */
    final static String SYSMSG = "/modelapp/public/index.php/index/Systemmessage/message";

    /**
     * Follow action under modelpic; its undo counterpart is DELETE_ATT (deleteGuanzhu), which
     * DeleteAttentionAsyPost binds to.
     */
    final static String ATTENTION = "/modelapp/public/index.php/index/modelpic/guanzhu";

    // 取消关注
    final static String DELETE_ATT = "/modelapp/public/index.php/index/modelpic/deleteGuanzhu";

    /**
     * Collect action under modelpic; its undo is DELETE_COLLECTION, bound by
     * DeleteCollectionAsyPost, which takes an int id rather than the String modelId used for
     * unfollowing.
     */
    final static String COLLECT = "/modelapp/public/index.php/index/modelpic/shoucang";

    // 取消收藏
    final static String DELETE_COLLECTION = "/modelapp/public/index.php/index/modelpic/deleteShoucang";

    /**
     * talk action of modelpic, the same controller as MARKLIKE, ATTENTION and COLLECT.
     */
    final static String COMMENT = "/modelapp/public/index.php/index/modelpic/talk";

    /**
     * modelNum action of the tools controller, which also hosts TASK, SIGN, HOT_SEARCH and
     * MESSAGE.
     */
    final static String RANK = "/modelapp/public/index.php/index/tools/modelNum";


}
