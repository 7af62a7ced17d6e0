/*
 * Decides whether a parsed update should be offered to the user.
 */
package spring.update.model;

/**
 * 判断是否需要升级
 */
public interface UpdateChecker {
    boolean check(Update update);
}
