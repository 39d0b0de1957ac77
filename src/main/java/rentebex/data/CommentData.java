/*
 * Read-only view over a comment JSON object; each getter returns one string field by key, or null
 * when it is absent.
 */
package rentebex.data;

import org.json.JSONObject;

public class CommentData extends ObjectData {

public CommentData(JSONObject obj){
    super(obj);
}
public String getComment(){
    return getValue("content");
}
public String getUserName(){
    return getValue("nickname");
}
public String getSex(){
    return getValue("man");
}
public String getZanNum(){
    return getValue("praiseCount");
}
public String getCid(){
    return getValue("cid");
}
}
