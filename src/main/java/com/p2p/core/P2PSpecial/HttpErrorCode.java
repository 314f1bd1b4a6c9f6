/*
 * Holds server result codes as public static final String constants, with no methods and no state.
 * The values run from short codes ("0" to "1001", plus "10000" and "10001") to eight-character
 * codes starting with 10901, 10902 or 10905. A few of the eight-character values contain letters,
 * such as "109013E9" and "1090200A" to "1090200E", so codes must be matched as text, never parsed
 * as numbers. Several codes share one described meaning: email-format errors appear under 47,
 * 10901004, 10901026 and 1090200E. Handling one of them therefore does not cover the others.
 */
package com.p2p.core.P2PSpecial;

/**
 * Every field is a compile-time constant String, so javac copies the values into each class that
 * reads them. Changing a value here has no effect on those classes until they are recompiled as
 * well.
 */
public class HttpErrorCode
{
    /**
     * Each constant holds the text of its own name's suffix; for example, ERROR_7 holds "7".
     * Compare a received code with equals(), because == on Strings tests identity and matches only
     * when both sides are the same interned object.
     */
    public static final String ERROR_1 = "1";
    public static final String ERROR_2 = "2";
    public static final String ERROR_3 = "3";
    public static final String ERROR_4 = "4";
    public static final String ERROR_5 = "5";
    public static final String ERROR_6 = "6";
    public static final String ERROR_7 = "7";
    public static final String ERROR_8 = "8";
    public static final String ERROR_9 = "9";
    public static final String ERROR_10 = "10";
    public static final String ERROR_11 = "11";
    public static final String ERROR_12 = "12";
    public static final String ERROR_13 = "13";
    public static final String ERROR_14 = "14";
    public static final String ERROR_15 = "15";
    public static final String ERROR_16 = "16";
    public static final String ERROR_17 = "17";
    public static final String ERROR_18 = "18";
    public static final String ERROR_19 = "19";
    public static final String ERROR_20 = "20";
    public static final String ERROR_21 = "21";
    public static final String ERROR_22 = "22";
    public static final String ERROR_23 = "23";
    public static final String ERROR_24 = "24";
    public static final String ERROR_25 = "25";
    public static final String ERROR_26 = "26";
    public static final String ERROR_27 = "27";
    public static final String ERROR_28 = "28";
    public static final String ERROR_29 = "29";
    public static final String ERROR_30 = "30";
    public static final String ERROR_31 = "31";
    /**
     * Codes 1 to 37 carry no description in this class; from 38 upward most constants have a
     * one-line comment giving their meaning.
     */
    public static final String ERROR_32 = "32";
    public static final String ERROR_33 = "33";
    public static final String ERROR_34 = "34";
    public static final String ERROR_35 = "35";
    public static final String ERROR_36 = "36";
    public static final String ERROR_37 = "37";
    //手机号或邮箱格式错误
    public static final String ERROR_38 = "38";

    /**
     * ERROR_39 has no description. The sequence also has no constant for 49, so a received "49"
     * matches nothing here.
     */
    public static final String ERROR_39 = "39";
    //用户不存在
    public static final String ERROR_40 = "40";
    //用户名或密码错误
    public static final String ERROR_41 = "41";
    //VKey过期
    public static final String ERROR_42 = "42";
    //参数错误
    public static final String ERROR_43 = "43";
    //邮箱地址错误
    public static final String ERROR_44 = "44";
    //手机号已存在
    public static final String ERROR_45 = "45";
    //邮箱已存在
    public static final String ERROR_46 = "46";
    //邮箱格式错误
    public static final String ERROR_47 = "47";
    //超管账号
    public static final String ERROR_48 = "48";
    //数据不存在
    public static final String ERROR_50 = "50";
    //当前服务器正忙,请稍后再试
    public static final String ERROR_51 = "51";
    /**
     * Codes 52, 53 and 58 are undescribed. The numbering skips from 64 to 70 and then to 90, so
     * values such as "65" or "80" have no named constant.
     */
    public static final String ERROR_52 = "52";
    public static final String ERROR_53 = "53";
    //邮箱码已使用，不能重复绑定
    public static final String ERROR_54 = "54";
    //手机号已被注册
    public static final String ERROR_55 = "55";
    //不是手机号
    public static final String ERROR_56 = "56";
    //VKey 错误
    public static final String ERROR_57 = "57";
    public static final String ERROR_58 = "58";
    //发送短信超限
    public static final String ERROR_59 = "59";
    //cookie验证失败,请重新登陆
    public static final String ERROR_60 = "60";
    //session验证失败,请重新登陆
    public static final String ERROR_61 = "61";
    //VerifyCode参数为空
    public static final String ERROR_62 = "62";
    //用户已存在
    public static final String ERROR_63 = "63";
    //注册邮箱用户已经存在
    public static final String ERROR_64 = "64";
    //手机验证码错误/验证码错误
    public static final String ERROR_70 = "70";
    //账号不存在
    public static final String ERROR_90 = "90";
    /**
     * Codes 100, 404, 500, 998, 999 and 1001 are plain strings with no description. Nothing in
     * this class links "404" or "500" to an actual HTTP response status.
     */
    public static final String ERROR_100 = "100";
    public static final String ERROR_404 = "404";
    public static final String ERROR_500 = "500";
    public static final String ERROR_998 = "998";
    public static final String ERROR_999 = "999";
    /**
     * ERROR_1001 is four digits, between the three-digit codes and the five-digit pair below, and
     * is likewise undescribed.
     */
    public static final String ERROR_1001 = "1001";
    //post的json key错误
    public static final String ERROR_10000 = "10000";
    /**
     * Codes 10000 and 10001 form a separate five-digit pair, and only 10000 is described.
     */
    public static final String ERROR_10001 = "10001";
    /**
     * ERROR_0 comes after the larger codes. Field order has no effect, since each constant stands
     * alone. The constants after this one are the eight-character codes, and one of them,
     * ERROR_10905001, is marked as success despite its ERROR_ prefix.
     */
    public static final String ERROR_0 = "0";
    //没有更改密码成功
    public static final String ERROR_10901001 = "10901001";
    //验证码错误
    public static final String ERROR_10901002 = "10901002";
    //超时
    public static final String ERROR_10901003 = "10901003";
    //邮箱格式错误
    public static final String ERROR_10901004 = "10901004";
    //登录失败
    public static final String ERROR_10901010 = "10901010";
    //请输入验证码
    public static final String ERROR_10901011 = "10901011";
    //用户名或邮箱不能为空
    public static final String ERROR_10901012 = "10901012";
    //注册失败
    public static final String ERROR_10901020 = "10901020";
    //用户名已存在
    public static final String ERROR_10901021 = "10901021";
    //手机号码不存在
    public static final String ERROR_10901022 = "10901022";
    //邮箱已被注册
    public static final String ERROR_10901023 = "10901023";
    //此手机号码已经被注册
    public static final String ERROR_10901024 = "10901024";
    //您输入的手机号码的格式错误
    public static final String ERROR_10901025 = "10901025";
    //您输入的邮箱格式错误
    public static final String ERROR_10901026 = "10901026";
    //请于30分钟内完成注册
    public static final String ERROR_10901027 = "10901027";
    //用户输入错误
    public static final String ERROR_10901030 = "10901030";
    //用户停用
    public static final String ERROR_10901040 = "10901040";
    //原密码错误
    public static final String ERROR_10901050 = "10901050";
    //新密码不能为空
    public static final String ERROR_10901051 = "10901051";
    //2次密码输入的不一致
    public static final String ERROR_10901052 = "10901052";
    //新旧密码不能相同
    public static final String ERROR_10901053 = "10901053";
    //账号修改异常，请稍后再次尝试
    public static final String ERROR_10901060 = "10901060";
    //账号或邮箱已绑定
    public static final String ERROR_10901061 = "10901061";
    //邮箱不能为空
    public static final String ERROR_10901070 = "10901070";
    //账号已被其他用户绑定邮箱
    public static final String ERROR_10901071 = "10901071";
    //账号未绑定邮箱、或该邮箱已被绑定
    public static final String ERROR_109013E9 = "109013E9";
    //参数错误
    public static final String ERROR_10902001 = "10902001";
    //VKEY错误
    public static final String ERROR_10902002 = "10902002";
    //当前ID已被使用
    public static final String ERROR_10902003 = "10902003";
    //标题不能为空
    public static final String ERROR_10902004 = "10902004";
    //消息类型错误
    public static final String ERROR_10902005 = "10902005";
    //参数有误
    public static final String ERROR_10902006 = "10902006";
    //SessionID有误
    public static final String ERROR_10902007 = "10902007";
    //无效账号
    public static final String ERROR_10902008 = "10902008";
    //请求页索引不能为空，且大于0
    public static final String ERROR_10902009 = "10902009";
    //参数中每页显示记录数必须大于0
    public static final String ERROR_10902010 = "10902010";
    //注册邮箱已经存在,只是密码和ThirdType不同
    public static final String ERROR_10902011 = "10902011";
    //注册邮箱和ThirdType同时已经存在
    public static final String ERROR_10902012 = "10902012";
    //用户已经存在
    public static final String ERROR_10902013 = "10902013";
    //垃圾邮件
    public static final String ERROR_10902014 = "10902014";
    //用户不存在，请重新输入！
    public static final String ERROR_10902020 = "10902020";
    //输入的验证码错
    public static final String ERROR_10902021 = "10902021";
    //VerifyCode参数为空
    public static final String ERROR_10902022 = "10902022";
    //用户输入的密码错误
    public static final String ERROR_10902023 = "10902023";
    //不存在此账户，请重新输入！
    public static final String ERROR_10902024 = "10902024";
    //密码重置失败，请重新操作
    public static final String ERROR_10902025 = "10902025";
    //邮箱已经存在
    public static final String ERROR_10902026 = "10902026";
    //邮箱格式有误
    public static final String ERROR_1090200E = "1090200E";
    //账号参数有误
    public static final String ERROR_1090200D = "1090200D";
    //密码参数有误
    public static final String ERROR_1090200C = "1090200C";
    //用户名有误，请输入正确的用户名
    public static final String ERROR_1090200B = "1090200B";
    //无效的key
    public static final String ERROR_1090200A = "1090200A";
    //用户不存在
    public static final String ERROR_10905008 = "10905008";
    //设备不存在
    public static final String ERROR_10905009 = "10905009";
    //success
    public static final String ERROR_10905001 = "10905001";
    //用户id或者uuid不能为空
    public static final String ERROR_10905004 = "10905004";


}
