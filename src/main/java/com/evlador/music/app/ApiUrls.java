/*
 * Builds the server endpoints and resource folder addresses as public static strings. Each value
 * is computed once, when the class initializes. Three base addresses read the api.host system
 * property, each with its own fallback host. Most other URLs are concatenated from those bases in
 * declaration order, so a field can only build on bases declared above it. Touching any field also
 * runs the two tip-array initializers, which read string resources through App.getInstance(), so
 * first use of this class depends on that instance being available.
 */
package com.evlador.music.app;

import com.evlador.music.R;

/**
 * 配置URL
 */
public class ApiUrls {

    /** 图片公共的地址 */
    public static String imageBaseUrl = System.getProperty("api.host", "https://res.tune-app.example/") + "images/";
    /** 音频公共的地址 */
    public static String audioBaseUrl = System.getProperty("api.host", "https://res.tune-app.example/") + "audio/";
    /** API公共的地址 */
    public static String apiBaseUrl = System.getProperty("api.host", "https://api.tune-app.example/") + "app/";

    /** 顶部Banner图片地址 */
    public static String bannerImageUrl = imageBaseUrl + "banner/";
    /** 首个启动页面的广告语音 */
    public static String adAudioUrl = System.getProperty("api.host", "http://media.tune-app.example/") + "ad180307.mp3";


    /** 分享页面的H5网址 */
    public static final String shareBaseUrl = apiBaseUrl + "m/share/";
    /** 专辑 */
    public static final String albumShareUrl = shareBaseUrl + "album.html?id=";
    /** 文章 */
    public static final String articleShareUrl = shareBaseUrl + "article.html?id=";
    /** 歌曲 */
    public static final String songShareUrl = shareBaseUrl + "song.html?id=";
    /** 视频 */
    public static final String videoShareUrl = shareBaseUrl + "video.html?id=";


    /** 默认图片地址 */
    public static String defaultCoverUrl = imageBaseUrl + "base/mp3_default.png";
    /**
     * Folder for feedback images under imageBaseUrl. Like the other image folders here, it ends in
     * a slash, so a relative file name appended directly resolves inside the folder rather than
     * being joined onto the word feedback.
     */
    public static String feedbackImageUrl = imageBaseUrl + "feedback/";
    /** 用户上传专辑的文件路径 */
    public static String albumImageUrl = imageBaseUrl + "album/";
    /** 用户上传听单的文件路径 */
    public static String listeningImageUrl = imageBaseUrl + "listening/";
    /**
     * Holds the photo folder computed from imageBaseUrl when the class initialized. Because the
     * string is copied at that moment, assigning a new value to imageBaseUrl later does not change
     * this field or any other derived folder.
     */
    public static String photoImageUrl = imageBaseUrl + "photo/";

    /** 朗诵图片的地址 */
    public static String recitationImageUrl = imageBaseUrl + "recitation/";

    /**
     * With api.host unset, audio folders sit under the resource host's audio/ path. Once api.host
     * is set, images, audio and API paths all share that one host. Its value must then end in a
     * slash, because audio/ and then records/ are appended with no separator.
     */
    public static String recordsAudioUrl = audioBaseUrl + "records/";
    /**
     * Folder for the mp3_16g audio set, one level below audioBaseUrl and ending in a slash like
     * its sibling folders.
     */
    public static String mp3AudioUrl = audioBaseUrl + "mp3_16g/";
    /**
     * Resource audio folder. As with every audio folder in this class, a file name appended
     * directly resolves inside it.
     */
    public static String resourceAudioUrl = audioBaseUrl + "resource/";
    /**
     * Folder path for background-music files under audioBaseUrl. This is distinct from bgmUrl,
     * which is an API endpoint under apiBaseUrl.
     */
    public static String bgmAudioUrl = audioBaseUrl + "bgmp3/";

    /** 列表，评论无内容数据提示 */
    public static String[] emptyDataTips = new String[]{App.getInstance().getString(R.string.data_empty_01),
            App.getInstance().getString(R.string.data_empty_02)};

    /** 列表加载失败提示 */
    public static String[] errorTips = new String[]{App.getInstance().getString(R.string.net_error_tip),
            App.getInstance().getString(R.string.data_error_tip)};

    /** 获取APP最新版本报本接口 */
    public static String latestVersionUrl = apiBaseUrl + "3.0/system/latest_version";
    /** 获取App启动首页的图片 */
    public static String startAdUrl = apiBaseUrl + "3.0/extra/start_ad";
    /** 手机号是否存在 */
    public static String phoneExistUrl = apiBaseUrl + "3.0/register/is_phone_exist";
    /** 短信验证码获取 */
    public static String smsCodeUrl = apiBaseUrl + "3.0/sms/get_code";
    /** 注册新用户 */
    public static String registerPhoneUrl = apiBaseUrl + "3.0/register/phone";
    /** 校验忘记密码的验证码 */
    public static String validateCaptchaUrl = apiBaseUrl + "3.0/forget/validate_captcha";
    /** 重设密码 */
    public static String resetPasswordUrl = apiBaseUrl + "3.0/forget/set_password";


    /** 手机号密码登录 */
    public static String loginPhoneUrl = apiBaseUrl + "3.0/login/phone";
    /** 微信登录 */
    public static String loginWechatUrl = apiBaseUrl + "3.0/login/wechat";
    /** qq登录 */
    public static String loginQqUrl = apiBaseUrl + "3.0/login/qq";


    /** 栏目首页数据 */
    public static String indexFloorUrl = apiBaseUrl + "3.0/index/floor";

    /** 栏目分页数据 */
    public static String indexFloorMoreUrl = apiBaseUrl + "3.0/index/floor_more/";

    /** 用户签到 */
    public static String userSignUrl = apiBaseUrl + "3.0/user/sign";
    /** 获取顶部Banner图片地址 */
    public static String bannerUrl = apiBaseUrl + "3.0/extra/banner";
    /** 获取频道下的标签 */
    public static String indexTagsUrl = apiBaseUrl + "3.0/index/get_tags/";
    /** 获取专辑标签 */
    public static String indexAlbumTagsUrl = apiBaseUrl + "3.0/index/get_tags_album/";
    /** 视频 */
    public static String videoUrl = apiBaseUrl + "3.0/video";
    /** 获取视频评论列表 */
    public static String videoCommentListUrl = apiBaseUrl + "3.0/video/comment_list";

    /** 视频评论 */
    public static String videoCommentUrl = apiBaseUrl + "3.0/video/comment";
    /** 文章 */
    public static String articleUrl = apiBaseUrl + "3.0/article";
    /**
     * Comment list for articles. Unlike slogCommentListUrl, it has no trailing slash, so anything
     * appended directly joins the last path segment instead of adding a new one; for example,
     * appending 7 yields a path ending in comment_list7.
     */
    public static String articleCommentListUrl = apiBaseUrl + "3.0/article/comment_list";
    /** 文章评论 */
    public static String articleCommentUrl = apiBaseUrl + "3.0/article/comment";
    /** 专辑 */
    public static String albumUrl = apiBaseUrl + "3.0/album";
    /** 分类 */
    public static String categoryUrl = apiBaseUrl + "3.0/category";
    /** 热门分类 */
    public static String hotCategoryUrl = apiBaseUrl + "3.0/category/hot";
    /** 短视频 */
    public static String slogUrl = apiBaseUrl + "3.0/slog";
    /** 评论列表 */
    public static String slogCommentListUrl = apiBaseUrl + "3.0/slog/comment_list/";
    /** 短视频评论 */
    public static String slogCommentUrl = apiBaseUrl + "3.0/slog/comment";
    /** 用户短视频 */
    public static String userSlogUrl = apiBaseUrl + "3.0/user/slog";
    /** 删除记录 */
    public static String deleteRecordsUrl = apiBaseUrl + "3.0/user/del_records/";
    /** 获取草稿箱列表 */
    public static String userDraftsUrl = apiBaseUrl + "3.0/user/drafts";
    /** 批量删除草稿箱 */
    public static String deleteDraftsUrl = apiBaseUrl + "3.0/user/del_drafts";
    /** 获取台词分类 */
    public static String scriptCategoryUrl = apiBaseUrl + "3.0/script/category";
    /** 达人推荐朗诵 */
    public static String userRecommendUrl = apiBaseUrl + "3.0/recitation/user_recommend";
    /** 经典朗诵 */
    public static String scriptRecommendUrl = apiBaseUrl + "3.0/recitation/script_recommend";
    /** 获取台词明细 */
    public static String scriptDetailUrl = apiBaseUrl + "3.0/script/detail/";
    /** 朗诵背景音乐分类 */
    public static String bgmCategoryUrl = apiBaseUrl + "3.0/recitation/bgm_category";
    /** 朗诵背景音乐 */
    public static String bgmUrl = apiBaseUrl + "3.0/recitation/bgm";
    /** 用户录音记录 */
    public static String userRecordsUrl = apiBaseUrl + "3.0/user/records";
    /** 添加草稿记录 */
    public static String addDraftUrl = apiBaseUrl + "3.0/user/add_draft";
    /** 获取台词合集列表 */
    public static String scriptAlbumUrl = apiBaseUrl + "3.0/script/album";
    /** 获取台句原文 */
    public static String scriptUrl = apiBaseUrl + "3.0/script/";
    /** 获取用户信息 */
    public static String userUrl = apiBaseUrl + "3.0/user";
    /** 获取关注列表 */
    public static String followUrl = apiBaseUrl + "3.0/user/follow";
    /** 获取粉丝列表 */
    public static String fansUrl = apiBaseUrl + "3.0/user/fans";
    /** 获取收藏列表 */
    public static String collectionUrl = apiBaseUrl + "3.0/user/collection";
    /**
     * Private message conversation list. Because apiBaseUrl already ends in a slash, the relative
     * "3.0/..." path joins without a double slash. latestVersionUrl and scriptUrl use the same
     * relative "3.0/..." form.
     */
    public static String messageListsUrl = apiBaseUrl + "3.0/message/lists";
    /**
     * Message detail endpoint. It shares the message/ path prefix with the list, send,
     * unread-count and delete endpoints, and like them it ends without a slash.
     */
    public static String messageDetailUrl = apiBaseUrl + "3.0/message/detail";
    /**
     * Send endpoint in the same message/ group. With no trailing slash, the path is complete as
     * built.
     */
    public static String messageSendUrl = apiBaseUrl + "3.0/message/send";
    /**
     * Current-comment endpoint in the message/ group. It is separate from the comment endpoints
     * kept under each content type, such as video/ or article/.
     */
    public static String currentCommentUrl = apiBaseUrl + "3.0/message/current_comment";
    /** 观看历史 */
    public static String playHistoryUrl = apiBaseUrl + "3.0/user/play_history";
    /** 获取帮助信息 */
    public static String helpUrl = apiBaseUrl + "3.0/system/help";

    /** 获取用户信息 */
    public static String userInfoUrl = apiBaseUrl + "3.0/user/info";
    /**
     * Edit endpoint paired with userInfoUrl above. Both use the user/ prefix and end without a
     * slash.
     */
    public static String userEditUrl = apiBaseUrl + "3.0/user/edit";
    /** 宝宝信息 */
    public static String babyUrl = apiBaseUrl + "3.0/user/baby";
    /**
     * Update endpoint for baby entries, next to babyUrl. It has no trailing slash, while the
     * delete endpoint below does.
     */
    public static String updateBabyUrl = apiBaseUrl + "3.0/user/update_baby";
    /**
     * Ends in a slash so an identifier can be appended as its own path segment; for example, id 12
     * gives apiBaseUrl plus 3.0/user/del_baby/12. deleteRecordsUrl, deleteListeningSongUrl and
     * deleteListeningUrl follow the same form.
     */
    public static String deleteBabyUrl = apiBaseUrl + "3.0/user/del_baby/";

    /** 未读消息数量 */
    public static String unreadMessageCountUrl = apiBaseUrl + "3.0/message/unread_message_nums";

    /** 删除历史记录 */
    public static String deleteHistoryUrl = apiBaseUrl + "3.0/user/del_history";
    /** 删除收藏 */
    public static String deleteCollectionUrl = apiBaseUrl + "3.0/user/del_collection";
    /** 删除私信列表 */
    public static String deleteMessageListUrl = apiBaseUrl + "3.0/message/del_list";
    /** 删除私信消息 */
    public static String deleteMessageUrl = apiBaseUrl + "3.0/message/del_one";
    /** 删除通知评论 */
    public static String deleteNotifyCommentUrl = apiBaseUrl + "3.0/message/del_notify_comment";
    /** 删除通知消息 */
    public static String deleteNotifyUrl = apiBaseUrl + "3.0/message/del_notify";
    /** 创建听单 */
    public static String createListeningUrl = apiBaseUrl + "3.0/listening/create";
    /** 编辑听单 */
    public static String editListeningUrl = apiBaseUrl + "3.0/listening/edit";
    /** 听单歌曲 */
    public static String listeningSongUrl = apiBaseUrl + "3.0/listening/song";
    /** 删除听单歌曲 */
    public static String deleteListeningSongUrl = apiBaseUrl + "3.0/listening/del_song/";
    /** 提交意见反馈 */
    public static String feedbackUrl = apiBaseUrl + "3.0/system/feedback";

    /** 个人中心第三方关联 */
    public static String thirdInfoUrl = apiBaseUrl + "3.0/user/third_info";
    /** 设置登录密码 */
    public static String setPasswordUrl = apiBaseUrl + "3.0/user/set_password";
    /** 用户绑定手机号 */
    public static String bindMobileUrl = apiBaseUrl + "3.0/user/bind_mobile";
    /** 用户解绑定手机号 */
    public static String unbindMobileUrl = apiBaseUrl + "3.0/user/unbind_mobile";
    /** 已登录绑定qq */
    public static String bindQqUrl = apiBaseUrl + "3.0/user/bind_qq";
    /** 已登录绑定微信 */
    public static String bindWechatUrl = apiBaseUrl + "3.0/user/bind_wechat";
    /** 已登录解绑qq */
    public static String unbindQqUrl = apiBaseUrl + "3.0/user/unbind_qq";
    /** 微信解绑 */
    public static String unbindWechatUrl = apiBaseUrl + "3.0/user/unbind_wechat";

    /** 版本最新信息 */
    public static String appUpdateUrl = apiBaseUrl + "3.0/system/latest_version";
    /** 获取分享链接地址 */
    public static String shareUrl = apiBaseUrl + "3.0/extra/share";
    /** 个人主页 */
    public static String personalPageUrl = apiBaseUrl + "3.0/user/personal_page/";
    /** 点赞 */
    public static String goodUrl = apiBaseUrl + "3.0/extra/good/";
    /** 收藏 */
    public static String extraCollectionUrl = apiBaseUrl + "3.0/extra/collection/";

    /** 列表收藏 */
    public static String listCollectionUrl = apiBaseUrl + "3.0/extra/list_collection/";
    /** 专辑明细 */
    public static String albumDetailUrl = apiBaseUrl + "3.0/album/";
    /** 专辑歌曲列表 */
    public static String albumSongListUrl = apiBaseUrl + "3.0/album/song_list/";
    /** 专辑评论 */
    public static String albumCommentUrl = apiBaseUrl + "3.0/album/comment";
    /** 听单明细 */
    public static String listeningDetailUrl = apiBaseUrl + "3.0/listening/detail/";
    /** 听单歌曲列表 */
    public static String listeningSongListUrl = apiBaseUrl + "3.0/listening/song_list/";
    /** 听单评论 */
    public static String listeningCommentUrl = apiBaseUrl + "3.0/listening/comment";
    /** 听单列表 */
    public static String listeningUrl = apiBaseUrl + "3.0/listening";
    /** 听单删除 */
    public static String deleteListeningUrl = apiBaseUrl + "3.0/listening/del/";
    /** 热搜 */
    public static String hotSearchUrl = apiBaseUrl + "3.0/search/hot";
    /** 搜索 */
    public static String searchUrl = apiBaseUrl + "3.0/search";
    /** 搜索详情 */
    public static String searchDetailUrl = apiBaseUrl + "3.0/search/";

    /** 个性化推荐 */
    public static String personalMusicUrl = apiBaseUrl + "3.0/index/personal_music";
    /** 个性化推荐不喜欢 */
    public static String unlikeUrl = apiBaseUrl + "3.0/index/unlike/";
    /** 不喜欢的音频列表 */
    public static String unlikeListUrl = apiBaseUrl + "3.0/index/unlike_list";
    /** 重新喜欢 */
    public static String unlikeRestoreUrl = apiBaseUrl + "3.0/index/unlike_restore/";

    /** 声音评论 */
    public static String soundCommentUrl = apiBaseUrl + "3.0/sound/comment";
    /** 声音 */
    public static String soundUrl = apiBaseUrl + "3.0/sound/";
    /** 发送用户学习时间 */
    public static String updateLearnTimeUrl = apiBaseUrl + "3.0/user/update_learn_time";
    /** 专题列表 */
    public static String activeUrl = apiBaseUrl + "3.0/active";
    /** 友盟推送回调地址 */
    public static String pushCallbackUrl = apiBaseUrl + "3.0/callback/ym_push";

    /** 主题皮肤列表 */
    public static String themeListUrl = apiBaseUrl + "3.0/system/theme_list";

    /** 首页祝福列表 */
    public static String indexBlessingUrl = apiBaseUrl + "3.0/index/blessing";
    /** 提交祝福语 */
    public static String publishBlessingUrl = apiBaseUrl + "3.0/blessing/publish";
    /** 全部祝福语列表 */
    public static String blessingUrl = apiBaseUrl + "3.0/blessing";
    /** 我的祝福语 */
    public static String myBlessingUrl = apiBaseUrl + "3.0/blessing/my";
    /** 祝福语详情 */
    public static String blessingDetailUrl = apiBaseUrl + "3.0/blessing/";
    /** 祝福墙列表 */
    public static String blessingWallUrl = apiBaseUrl + "3.0/blessing/wall";


    /** 积分兑换奖品 */
    public static String lotteryExchangeUrl = apiBaseUrl + "3.0/lottery/exchange";
    /** 用户积分兑换纪录 */
    public static String lotteryExchangeRecordUrl = apiBaseUrl + "3.0/lottery/exchange_record";

    /** 余额 */
    public static String balanceUrl = apiBaseUrl + "3.0/balance";
    /** 获取商品 */
    public static String goodsListsUrl = apiBaseUrl + "3.0/goods/lists";
    /** 支付渠道 */
    public static String paymentsUrl = apiBaseUrl + "3.0/pay/payments";

    /** 创建订单 */
    public static String orderUrl = apiBaseUrl + "3.0/order";
    /** 再次购买订单商品 */
    public static String createOrderAgainUrl = apiBaseUrl + "3.0/order/create_again";
    /** 订单取消 */
    public static String cancelOrderUrl = apiBaseUrl + "3.0/order/cancel";
    /** 预支付 */
    public static String prePayOrderUrl = apiBaseUrl + "3.0/order/pre_pay";
    /** 订单信息 */
    public static String orderDetailUrl = apiBaseUrl + "3.0/order/detial/";
    /** 订单 */
    public static String orderListsUrl = apiBaseUrl + "3.0/order/lists";
    /** 支付宝支付结果异步通知地址 */
    public static String alipayNoticeUrl = apiBaseUrl + "3.0/order/alipay_notice";


}
