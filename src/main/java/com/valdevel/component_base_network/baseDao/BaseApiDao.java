/*
 * A generic envelope that Gson fills by field name. data holds the typed payload T, while code,
 * message and errors describe the outcome. Unset fields stay null, or 0 for count.
 */
package com.valdevel.component_base_network.baseDao;

import androidx.annotation.Keep;
import java.util.ArrayList;

/**
 * The envelope every API answer comes in: {data, message, errors:[{code,message,itemCode}]}.
 */
@Keep
public class BaseApiDao<T> {
    private String code;
    private T data;
    private String message;
    /**
     * errors is null, not an empty list, when the answer has no errors key, so callers must check
     * before iterating.
     */
    private ArrayList<BaseErrorDao> errors;
    /**
     * count has a getter but no setter, so only deserialization fills it. It stays 0 when the
     * answer carries no count.
     */
    private int count;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ArrayList<BaseErrorDao> getErrors() { return errors; }
    public void setErrors(ArrayList<BaseErrorDao> errors) { this.errors = errors; }
    /** The total a paged list answer reports (e.g. a ticket's comment count). */
    public int getCount() { return count; }
}
