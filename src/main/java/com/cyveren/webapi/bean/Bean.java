/*
 * Parses a server response string into the fields of a concrete subclass, and can serialize the
 * filled object to bytes. parse chooses XML or JSON from the first non-blank character. The JSON
 * path checks the envelope's "state" and passes the whole object to the overridable onParseJson,
 * while XML goes to onParseXML.
 */
package com.cyveren.webapi.bean;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.webapi.error.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Bean implements Serializable
{
    private static final long serialVersionUID = 4254628713692459625L;

    /**
     * By default binds the nested "result" object into this instance through JsonBinder, so a
     * subclass whose result is not an object must override it.
     */
    protected void onParseJson(JSONObject json) throws IllegalAccessException, InstantiationException, JSONException
    {
        JsonBinder.fillObject(json.getJSONObject("result"), this);
    }

    /**
     * XML responses fail with UnsupportedOperationException unless a subclass overrides this.
     */
    protected void onParseXML(String xml)
    {
        throw new UnsupportedOperationException();
    }

    private void parseJson(String json)
    {
        try
        {
            JSONObject obj = new JSONObject(json);
            String state = obj.getString("state");
            // A missing "state" or "result" key makes getString throw JSONException rather than
            // ApiException.
            if (state.equals("fail"))
            {
                String error = obj.getString("result");
                throw new ApiException(error);
            }
            else if (state.equals("success"))
            {
                try
                {
                    onParseJson(obj);
                }
                catch (Exception ex)
                {
                    // Any binding error becomes an ApiException with a fixed message, and the
                    // original cause is dropped.
                    throw new ApiException("解析数据失败");
                }
            }
            else
            {
                throw new Exception("JsonResult error: " + json);
            }
        }
        catch (Throwable ex)
        {
            // Rethrowing through sneakyThrow lets ApiException escape parse without a throws
            // clause, so callers can only catch it as Exception or Throwable.
            throw sneakyThrow(ex);
        }
    }

    private void parseXML(String xml)
    {

        onParseXML(xml);
    }

    public void parse(String response)
    {
        // An empty or all-whitespace response makes charAt(0) throw
        // StringIndexOutOfBoundsException before either parser runs.
        if (response.trim().charAt(0) == '<')
            parseXML(response);
        else
            parseJson(response);
    }

    /**
     * Uses Java serialization, so every field a subclass adds must be serializable or writeObject
     * throws NotSerializableException.
     */
    public byte[] toByteArray() throws IOException
    {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(this);
        oos.flush();
        oos.close();
        return baos.toByteArray();
    }

    // Rethrows any throwable unchanged, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
