package rentebex.modules;

/**
 * 带登录、退出的支付SDK
 */
public interface ExtendPay {
    /** 处理了登录时返回true */
    Boolean onLogin();

    /** 处理了退出时返回true */
    Boolean onExit();
}
