/*
 * The two request methods a check request can use.
 */
package spring.update.model;

public enum HttpMethod {
    GET, POST
}
