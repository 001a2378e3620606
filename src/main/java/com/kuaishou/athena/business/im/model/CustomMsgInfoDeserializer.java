/*
 * Gson deserializer that turns a custom-card JSON object into a CustomMsgInfo, choosing the
 * payload class from the object's type string. parseInfo reads type, data and extra. TASK_CARD
 * data becomes a TaskCard and SHARE_VIDEO_CARD data becomes a ShareVideoCard, and in both cases
 * extra is read as CommonMsgExtra. Any other type, or a missing data element, gives null, so
 * callers must expect null.
 */
package com.kuaishou.athena.business.im.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * 自定义卡片 反序列化
 */
public final class CustomMsgInfoDeserializer implements JsonDeserializer {
  private static CustomMsgInfo parseInfo(JsonElement json, JsonDeserializationContext context) {
    // This cast runs outside the try, so JSON that is not an object throws out of deserialize
    // instead of giving null.
    JsonObject obj = (JsonObject) json;

    String type = com.velbeno.utility.utils.JsonUtils.getString(obj, "type", "");
    JsonElement element = com.velbeno.utility.utils.JsonUtils.getElement(obj, "data");
    JsonElement elementExtra = com.velbeno.utility.utils.JsonUtils.getElement(obj, "extra");

    if (element == null) {
      return null;
    }

    CustomMsgInfo info = null;

    // If a nested deserialize throws, the exception is swallowed and null is returned rather than
    // a partly built info.
    try {
      switch (type) {
        case "TASK_CARD": {
          info = new CustomMsgInfo<TaskCard>();
          info.type = type;
          info.data = context.deserialize(element, TaskCard.class);
          info.extra = (CommonMsgExtra) context.deserialize(elementExtra, CommonMsgExtra.class);
          break;
        }
        case "SHARE_VIDEO_CARD": {
          info = new CustomMsgInfo<ShareVideoCard>();
          info.type = type;
          info.data = context.deserialize(element, ShareVideoCard.class);
          info.extra = (CommonMsgExtra) context.deserialize(elementExtra, CommonMsgExtra.class);
          break;
        }
        // An unrecognized type leaves info null.
        default:
          break;
      }
    } catch (Exception e) {
      return null;
    }

    return info;
  }

  @Override
  public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
    // The requested type is ignored.
    return CustomMsgInfoDeserializer.parseInfo(json, context);
  }
}
