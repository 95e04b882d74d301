package app.core;

/**
 * Target kinds of push messages and layout templates (the server's TargetType strings). Article
 * and Album are info modules.
 */
public enum TargetType {
    SalePage, Category, Url, Article, Album, Promotion, MallHome, ShopHome
}
