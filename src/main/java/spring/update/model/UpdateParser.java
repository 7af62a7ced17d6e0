/*
 * Turns the text replied by the check request into an Update.
 */
package spring.update.model;

/**
 * 把检测接口的返回文本解析为 Update
 */
public interface UpdateParser {
    Update parse(String http);
}
