package com.melnora.data.entity.webview;

import java.io.Serializable;

/**
 * Part of TitleInfo; the app reads none of its values.
 */
public class ActionInfo implements Serializable {
}
