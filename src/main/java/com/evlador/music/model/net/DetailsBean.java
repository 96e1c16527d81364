package com.evlador.music.model.net;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍详情页数据
 */
public class DetailsBean implements Serializable {

    /**
     * 录音id
     */
    private int id;
    /**
     * 录音名称
     */
    private String title;

    /**
     * 歌单歌曲数
     */
    private int total;
    /**
     * 收藏数
     */
    private int collection_total;
    /**
     * 点赞数
     */
    private int good_total;
    /**
     * 播放量
     */
    private int play_count;

    /**
     * 是否收费
     */
    private String is_free;
    /**
     * 价格
     */
    private String price;
    /**
     * 书籍简介
     */
    private String brief;
    /**
     * Reciter, url, lrc_url, play_time, format and file_size are kept as strings exactly as
     * received, with no parsing here.
     */
    private String reciter;
    /**
     * 评论数
     */
    private int comment_total;

    private String url;

    private String lrc_url;

    private String play_time;

    private String format;


    /**
     * Sma, mid and big and the cover_ variants are separate size variants; nothing here picks one
     * or falls back between them.
     */
    private String sma;
    private String mid;
    private String big;
    private String cover_sma;
    private String cover_mid;
    private String cover_big;
    /**
     * 节目编号
     */
    private List<CatalogCodeBean> catalog_code;


    /**
     * Fee_type and is_audition are plain ints; a value of 0 means unset, which none of the
     * documented codes use.
     */
    private int fee_type;
    /**
     * 试听类型--1试听,2非试听
     */
    private int is_audition;

    /**
     * 专辑名
     */
    private String album_title;

    /**
     * 下载
     */
    private boolean check;

    /**
     * File_size is a string, so any size arithmetic needs parsing by the caller.
     */
    private String file_size;


    private int article_type;


    private int category_id;


    private int user_id;


    /**
     * 图文
     */
    private String article_source;

    private String content;

    private String source_author;

    private int article_id;

    private String article_title;

    private int author_id;

    private String author_name;

    private String article_url;
    /**
     * 3有权限播放,1无权限
     */
    private int play_permission = 1;

    public List<CatalogCodeBean> getCatalog_code() {
        return catalog_code;
    }

    public void setCatalog_code(List<CatalogCodeBean> catalog_code) {
        this.catalog_code = catalog_code;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public int getIs_audition() {
        return is_audition;
    }

    public void setIs_audition(int is_audition) {
        this.is_audition = is_audition;
    }

    public int getFee_type() {
        return fee_type;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    /**
     * 是否可以播放--重置歌曲查询状态
     */
    private boolean canPlay = true;

    public int getPlay_permission() {
        return play_permission;
    }

    public void setPlay_permission(int play_permission) {
        this.play_permission = play_permission;
    }

    /**
     * 1-未卸载 2-已卸载
     */
    private String play_status;

    public String getPlay_status() {
        return play_status;
    }

    public void setPlay_status(String play_status) {
        this.play_status = play_status;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_source() {
        return article_source;
    }

    public void setArticle_source(String article_source) {
        this.article_source = article_source;
    }

    public String getSource_author() {
        return source_author;
    }

    public void setSource_author(String source_author) {
        this.source_author = source_author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getArticle_type() {
        return article_type;
    }

    public void setArticle_type(int article_type) {
        this.article_type = article_type;
    }

    /**
     * Second accessor pair for collection_total; it reads and writes the same field as
     * getCollection_total, so the two can never disagree.
     */
    public int getCollect_total() {
        return collection_total;
    }

    public void setCollect_total(int collection_total) {
        this.collection_total = collection_total;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getArticle_cover() {
        return article_cover;
    }

    public void setArticle_cover(String article_cover) {
        this.article_cover = article_cover;
    }

    /**
     * Declared after its accessors; field order does not affect behaviour here.
     */
    private String article_cover;


    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }
    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public int getCreate_date() {
        return create_date;
    }

    public void setCreate_date(int create_date) {
        this.create_date = create_date;
    }

    /**
     * 视频id
     */
    private int video_id;
    /**
     * 视频标题
     */
    private String video_title;

    private String video_desc;
    /**
     * 视频封面
     */
    private String video_cover;

    /**
     * Int creation date; a value above 2147483647 would not fit, so larger values cannot be held.
     */
    private int create_date;

    /**
     * 是否可以播放--重置歌曲查询状态
     */
    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    /**
     * 歌词
     */
    public String getLrc_url() {
        return lrc_url;
    }

    public void setLrc_url(String lrc_url) {
        this.lrc_url = lrc_url;
    }

    /**
     * 下载
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCollection_total() {
        return collection_total;
    }

    public void setCollection_total(int collection_total) {
        this.collection_total = collection_total;
    }

    public int getGood_total() {
        return good_total;
    }

    public void setGood_total(int good_total) {
        this.good_total = good_total;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSma() {
        return sma;
    }

    public void setSma(String sma) {
        this.sma = sma;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public int getComment_total() {
        return comment_total;
    }

    public void setComment_total(int comment_total) {
        this.comment_total = comment_total;
    }




    /**
     * 封面
     */
    private String photo;
    /**
     * 昵称
     */
    private String nick_name;
    /**
     * 听单歌曲数
     */
    private int song_total;
    /**
     * 听单分享人数
     */
    private int share_total;
    /**
     * 听单播放量
     */
    private int play_total;

    /**
     * 是否收藏
     */
    private int is_collection;
    /**
     * 听单id
     */
    private int l_id;
    /**
     * 听单名称
     */
    private String listening_name;
    /**
     * 听单简介
     */
    private String listening_description;

    /**
     * Is_collection is an int flag rather than a boolean; 0 is also what an unset value reads as.
     */
    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getL_id() {
        return l_id;
    }

    public void setL_id(int l_id) {
        this.l_id = l_id;
    }



    public String getListening_name() {
        return listening_name;
    }

    public void setListening_name(String listening_name) {
        this.listening_name = listening_name;
    }

    public String getListening_description() {
        return listening_description;
    }

    public void setListening_description(String listening_description) {
        this.listening_description = listening_description;
    }

    public String getListening_cover() {
        return listening_cover;
    }

    public void setListening_cover(String listening_cover) {
        this.listening_cover = listening_cover;
    }

    public int getPlay_total() {
        return play_total;
    }

    public void setPlay_total(int play_total) {
        this.play_total = play_total;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSong_total() {
        return song_total;
    }

    public void setSong_total(int song_total) {
        this.song_total = song_total;
    }

    public int getShare_total() {
        return share_total;
    }

    public void setShare_total(int share_total) {
        this.share_total = share_total;
    }

    /**
     * Body is separate from content and brief; this class does not copy between them.
     */
    private String body;
    /**
     * 听单封面
     */
    private String listening_cover;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCover_sma() {
        return cover_sma;
    }

    public void setCover_sma(String cover_sma) {
        this.cover_sma = cover_sma;
    }

    public String getCover_mid() {
        return cover_mid;
    }

    public void setCover_mid(String cover_mid) {
        this.cover_mid = cover_mid;
    }

    public String getCover_big() {
        return cover_big;
    }

    public void setCover_big(String cover_big) {
        this.cover_big = cover_big;
    }

    public String getReciter() {
        return reciter;
    }

    public void setReciter(String reciter) {
        this.reciter = reciter;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * 3-专辑 4-节目 5-专栏（有试听）6-个人（有试听）
     */
    private int book_type;

    public int getBook_type() {
        return book_type;
    }

    public void setBook_type(int book_type) {
        this.book_type = book_type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    /**
     * Type_id selects the content category, so only the matching group of fields above is expected
     * to be filled.
     */
    private int type_id;//分类id 1 有声书 2 听书 3 美文 4 视频 5 音频

}
