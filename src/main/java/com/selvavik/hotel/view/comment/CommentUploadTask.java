/*
 * Submits a comment. It reads the whole local image file into the comment's picdata, sends the
 * comment through InnmallApi.addComment and parses the JSON reply into a BaseModel for the task's
 * callback. An empty reply gives null, and so does any exception, including a missing or
 * unreadable image file.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Comment;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ListUtils;

import java.io.FileInputStream;

public final class CommentUploadTask extends AsyncDialogTask
{

    Comment comment;

    public CommentUploadTask(Context context, Comment comment)
    {
        super(context);
        this.comment = comment;
    }

    @Override
	protected final Object fetchData()
    {
        return submitComment();
    }

    private BaseModel submitComment()
    {
        BaseModel basemodel = null;
        try
        {
            // picdata is filled before addComment, so the request carries the image bytes; the
            // Comment object is modified in place.
            comment.picdata = ListUtils.readBytes(new FileInputStream(comment.localImgFile));
            String s = InnmallApi.addComment(comment);
            basemodel = !TextUtils.isEmpty(s) ? JSON.parseObject(s, BaseModel.class) : null;
        }
        catch (Exception exception)
        {
            // Any failure is reported to the caller as a null result
        }
        return basemodel;
    }
}
