// Stand-in for the Alibaba IM SDK's emoticon cache, passed to IMNotification.getNotificationTips; the stand-in's
// messages are plain text, so it holds nothing.
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
