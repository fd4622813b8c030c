/*
 * Wraps the job, second-hand sale, friend-feed, collect and follow endpoints in a lazily created
 * singleton. Each method copies its arguments into a new string map of request parameters and
 * passes it, with a ServiceAPI URL and the caller's callback, to one of the VolleyUtil helpers.
 * Methods return nothing; results reach the caller only through the callback. The helper differs
 * by method: doPost, doComment, or doPostString for the calls that take a CallStringBack.
 */
package com.example.guangpinhui.shpmall.service;

import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CallStringBack;
import com.example.guangpinhui.shpmall.utility.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class AdvertisingService {
    // 单例对象
    private static AdvertisingService mService = null;

    public static AdvertisingService getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if(mService == null){
            mService = new AdvertisingService();
        }
        return mService;
    }

    // 单例,构造函数不可见
    private AdvertisingService() {

    }

    /**
     * 发布招聘/招聘
     */
    public void getRecruit(String post, String salarylevel, String workaddress, String jobrequest, String phone,String contact, CallBack callBack) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("post", post);
        inParam.put("salarylevel", salarylevel);
        inParam.put("workaddress", workaddress);
        inParam.put("jobrequest", jobrequest);
        inParam.put("phone", phone);
        inParam.put("contact", contact);
        // jobre is "1" here and "0" in getJob, which posts to the same endpoint; that flag is what
        // tells the two kinds of post apart.
        inParam.put("jobre","1");
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_POSTJOB, inParam, callBack);
    }

    /**
     * 发布招聘/招聘
     */
    public void getJob(String post, String workaddress, String jobrequest, String phone,String contact, CallBack callBack) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("post", post);
        // getJob takes no salary argument, so it always sends "0" for salarylevel.
        inParam.put("salarylevel", "0");
        inParam.put("workaddress", workaddress);
        inParam.put("jobrequest", jobrequest);
        inParam.put("phone", phone);
        inParam.put("contact", contact);
        inParam.put("jobre","0");
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_POSTJOB, inParam, callBack);
    }

    /**
     * 获取新的招聘/求职列表
     */
    public void getJobList(String currents, CallBack callback) {
        Map<String,String> inParam = new HashMap<String,String>();
        // currents is passed through as the caller's string, unchanged; the same single-key form
        // is used by every list call in this class.
        inParam.put("currents", currents);
        VolleyUtil.doComment( ServiceAPI.WEB_API_CUSTOMER_JOBLIST, inParam, callback);
    }

    /**
     * 发表招聘/求职的评论
     */
    public void getSendCommentJob(String content, String commenttype, String commentcode,  CallBack callBack) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("content", content);
        inParam.put("commenttype", commenttype);
        inParam.put("commentcode", commentcode);
        VolleyUtil.doPost( ServiceAPI.WEB_API_CUSTOMER_SENDCOMMENTJOB, inParam, callBack);

    }

    /**
     *  朋友圈点赞
     **/
    public void getLiks(String commentcode, String likestate, CallStringBack callBack) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("commentcode", commentcode);
        inParam.put("likestate", likestate);
        // doPostString hands the reply to a CallStringBack, unlike the CallBack used by most other
        // methods here.
        VolleyUtil.doPostString( ServiceAPI.WEB_API_CUSTOMER_LIKES, inParam, callBack);
    }

    /**
     * 朋友圈上传文本信息
     */
    public void getSendtalk(String content, CallBack callBack) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("content", content);
        VolleyUtil.doPost( ServiceAPI.WEB_API_CUSTOMER_SENDTALK, inParam, callBack);
    }

    /**
     *  获取新的朋友圈列表
     */
    public void getJiaoList(String currents, CallBack callback) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("currents", currents);
        VolleyUtil.doComment( ServiceAPI.WEB_API_CUSTOMER_TALKLIST, inParam, callback);
    }

    /**
     * 发布/转让/出售
     */
    public void getSendHand(String productprice, String productname, String phone,String title, String content,String extent, CallBack back) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("productprice", productprice);
        inParam.put("productname", productname);
        inParam.put("phone",phone);
        inParam.put("title", title);
        inParam.put("content", content);
        inParam.put("extent", extent);
        // This publish call goes through doComment, while the job and feed posts go through
        // doPost.
        VolleyUtil.doComment( ServiceAPI.WEB_API_CUSTOMER_SENDHAND, inParam, back);
    }

    /**
     * 获取新的转让/出售列表
     */
    public void getSendList(String currents, CallBack callback) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("currents", currents);
        VolleyUtil.doComment( ServiceAPI.WEB_API_CUSTOMER_SENDLIST, inParam, callback);

    }

    //收藏
    public void getCollect(String circlecode, String collectstate, String type, CallStringBack back) {
        Map<String,String> inParam = new HashMap<String,String>();
        // circlecode names the entry and collectstate the requested state; both go out exactly as
        // given.
        inParam.put("circlecode", circlecode);
        inParam.put("collectstate",collectstate);
        inParam.put("type", type);
        VolleyUtil.doPostString( ServiceAPI.WEB_API_CUSTOMER_COLLECT, inParam, back);

    }

    //关注
    public void getAttention(String follower, String attentionstate, CallStringBack callBack) {
        Map<String,String> inParam = new HashMap<String,String>();
        // follower and attentionstate are sent as given; the reply comes back through a
        // CallStringBack, as in getCollect and getLiks.
        inParam.put("follower", follower);
        inParam.put("attentionstate", attentionstate);
        VolleyUtil.doPostString( ServiceAPI.WEB_API_CUSTOMER_ATTENTION, inParam, callBack);
    }

    //最新商圈
    public void getIndustryList(String currents, CallBack callback) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("currents", currents);
        VolleyUtil.doComment( ServiceAPI.WEB_API_CUSTOMER_INDUSTRYLIST, inParam, callback);
    }

    /**
     * 我的收藏列表
     **/
    public void getColleList(String currents, CallBack callback) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("currents", currents);
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_COLLECTIONLIST, inParam, callback);

    }
    /**
     *  我的关注列表
     */
    public void getAttentionList(String currents, CallBack callback) {
        Map<String,String> inParam = new HashMap<String,String>();
        inParam.put("currents", currents);
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_ATTENTIONLIST, inParam, callback);
    }

    /**
     * 查询我的发布
     */

    public void getMyReleaseList(String type, String follower, String nickname, String currents, CallBack callBack) {
        Map<String,String> inParam = new HashMap<String,String>();
        // type, follower and nickname narrow the list, and currents is the page value, all passed
        // as the caller gives them.
        inParam.put("type", type);
        inParam.put("follower", follower);
        inParam.put("nickname",nickname);
        inParam.put("currents", currents);
        VolleyUtil.doComment( ServiceAPI.WEB_API_CUSTOMER_MYRELEASE, inParam, callBack);
    }

    /**
     * 删除已发布
     */
    public void getDeletereleas(String type, String circlecode, String state, CallBack callBack) {
        Map<String,String> inParam = new HashMap<String,String>();
        // type and circlecode name the entry to change, and state is sent as given to the delete
        // endpoint.
        inParam.put("type", type);
        inParam.put("circlecode", circlecode);
        inParam.put("state",state);
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_DELETERELEAS, inParam, callBack);
    }
}
