package com.kwai.kanas.interfaces;

import android.os.Bundle;

import com.kuaishou.protobuf.log.event.EventProto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event for the event log (com.kwai.kanas.core.log.KanasLog): a custom event, and the base of
 * PageEvent, ClickEvent, ShowEvent and TaskEvent. name is the action (or page) name, type the
 * action type, params the parameters as JSON.
 */
public class LogEvent {
    /** One of the kinds in EventProto.LogEvent. */
    public final int kind;
    public String name = "";
    public String params = "";
    public int type;
    public int status;
    public int operationType;

    protected LogEvent(int kind) {
        this.kind = kind;
    }

    public static class Builder extends AbstractBuilder<Builder, LogEvent> {
        public Builder() {
            super(new LogEvent(EventProto.LogEvent.CUSTOM));
        }
    }

    /** The builder that all kinds share; the setters come in both naming styles callers use. */
    @SuppressWarnings("unchecked")
    public abstract static class AbstractBuilder<B extends AbstractBuilder<B, E>, E extends LogEvent> {
        private final E event;

        protected AbstractBuilder(E event) {
            this.event = event;
        }

        public B setName(String name) {
            event.name = name == null ? "" : name;
            return (B) this;
        }

        public B name(String name) {
            return setName(name);
        }

        public B setAction(String action) {
            return setName(action);
        }

        public B action(String action) {
            return setName(action);
        }

        public B setPage(String page) {
            return setName(page);
        }

        public B setPageName(String page) {
            return setName(page);
        }

        public B setType(int type) {
            event.type = type;
            return (B) this;
        }

        public B type(int type) {
            return setType(type);
        }

        /** The action type, as setType. */
        public B setAction(int type) {
            return setType(type);
        }

        public B setStatus(int status) {
            event.status = status;
            return (B) this;
        }

        public B status(int status) {
            return setStatus(status);
        }

        public B setOperationType(int operationType) {
            event.operationType = operationType;
            return (B) this;
        }

        public B setParams(String params) {
            event.params = params == null ? "" : params;
            return (B) this;
        }

        public B params(String params) {
            return setParams(params);
        }

        /** The bundle's entries as a JSON object; a null bundle gives no params. */
        public B setParams(Bundle params) {
            if (params == null) {
                return setParams((String) null);
            }
            JSONObject json = new JSONObject();
            for (String key : params.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(params.get(key)));
                } catch (JSONException ignored) {
                    // a key without a JSON value (NaN) is left out
                }
            }
            return setParams(json.toString());
        }

        public B params(Bundle params) {
            return setParams(params);
        }

        public String getAction() {
            return event.name;
        }

        public E build() {
            return event;
        }
    }
}
