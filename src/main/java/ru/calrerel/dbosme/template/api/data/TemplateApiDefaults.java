/*
 * Fills in default arguments for TemplateApi calls, then delegates to the interface method of the
 * same name. Each helper reads a bit mask in which bit 1 stands for requestUID, bit 2 for
 * xRequestId and bit 4 for id. A set bit replaces the caller's value with the default, and a clear
 * bit keeps it. Any non-null handler is refused with UnsupportedOperationException. The
 * Continuation is passed through unchanged, and the TemplateApi result is returned as is.
 */
package ru.calrerel.dbosme.template.api.data;

import kotlin.coroutines.Continuation;

public abstract class TemplateApiDefaults {
   /**
    * Only requestUID has a default here. With mask 1 or 3 it becomes "android", while xRequestId
    * and id always keep the caller's values, because bit 2 is never checked.
    */
   public static Object getEditTemplate(TemplateApi api, String requestUID, String xRequestId, String id, Continuation continuation, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEditTemplate");
      } else {
         if ((mask & 1) != 0) {
            requestUID = "android";
         }

         return api.getEditTemplate(requestUID, xRequestId, id, continuation);
      }
   }

   /**
    * Uses the same defaulting as getEditTemplate: only bit 1 is honoured, and it replaces
    * requestUID.
    */
   public static Object getEditTemplateLegacy(TemplateApi api, String requestUID, String xRequestId, String id, Continuation continuation, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEditTemplateLegacy");
      } else {
         if ((mask & 1) != 0) {
            requestUID = "android";
         }

         return api.getEditTemplateLegacy(requestUID,  xRequestId, id, continuation);
      }
   }

   public static Object getTemplatesList(TemplateApi api, String requestUID, String xRequestId, String id, Continuation continuation, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTemplatesList");
      } else {
         if ((mask & 1) != 0) {
            requestUID = "android";
         }

         // Bit 4 is the third string parameter. For example, mask 5 sends requestUID "android" and
         // a null id, while mask 4 keeps the caller's requestUID but still sets id to null.
         if ((mask & 4) != 0) {
            id = null;
         }

         return api.getTemplatesList(requestUID,  xRequestId, id, continuation);
      }
   }

   /**
    * This call takes no id, so only bit 1 of the mask has any effect.
    */
   public static Object getTemplatesUsers(TemplateApi api, String requestUID, String xRequestId, Continuation continuation, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTemplatesUsers");
      } else {
         if ((mask & 1) != 0) {
            requestUID = "android";
         }

         return api.getTemplatesUsers(requestUID,   xRequestId, continuation);
      }
   }

   /**
    * As with the edit calls, the id is never defaulted and only requestUID can change.
    */
   public static Object deleteTemplate(TemplateApi api, String requestUID, String xRequestId, String id, Continuation continuation, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteTemplate");
      } else {
         if ((mask & 1) != 0) {
            requestUID = "android";
         }

         return api.deleteTemplate(requestUID, xRequestId, id, continuation);
      }
   }
}
