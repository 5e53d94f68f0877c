/*
 * Puts plain text on the system clipboard and reads clipboard items back through the application
 * context, then scans those items for an invite code. extractInviteCode checks the list from
 * getClipboardTexts in clipboard order and returns the first code found. Any failure or missing
 * match yields null rather than an exception.
 */
package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dreamlin.base.ui.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardHelper {
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager)
                BaseApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }

    public static List<String> getClipboardTexts() {
        try {
            ClipboardManager clipboard = (ClipboardManager)
                    BaseApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
            // An empty clipboard may give a null clip, and an item without text makes toString
            // throw; the catch turns both into null and drops items already read.
            ClipData clipData = clipboard.getPrimaryClip();
            int count = clipData.getItemCount();
            if (count > 0) {
                List<String> clipboardTexts = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    CharSequence text = item.getText();
                    clipboardTexts.add(text.toString());
                }
                return clipboardTexts;
            }
        } catch (Exception e) {
            return null;
        }
        // Reached when the clip holds zero items, so callers get null, not an empty list.
        return null;
    }

    public static String extractInviteCode() {
        try {
            List<String> clipboardTexts = getClipboardTexts();
            if (clipboardTexts != null && clipboardTexts.size() > 0) {
                for (String clipboardText : clipboardTexts) {
                    // 检查深链接协议
                    if (clipboardText.startsWith("mhjnsh://")) {
                        return clipboardText.substring(9); // 移除 "mhjnsh://" 前缀
                    }
                    if (clipboardText.contains("邀请码")) {
                        // 使用正则表达式提取邀请码
                        Pattern pattern = Pattern.compile("邀请码(\\d+)");
                        Matcher matcher = pattern.matcher(clipboardText);
                        if (matcher.find()) {
                            return matcher.group(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
