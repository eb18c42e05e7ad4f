/*
 * Base class for protobuf request handlers in the filter chain. dealObject accepts only a
 * PBServerFilterObject whose request body is an instance of getReqBodyClassname(). It passes that
 * body to processReq and stores the returned message as the response body.
 */
package com.zendeza.communicate.server.pb;

import com.google.protobuf.AbstractMessage;
import com.zendeza.util.chain.ISimpleFilter;

public abstract class PBDefaultServerFilter<T1 extends AbstractMessage, T2 extends AbstractMessage>
        implements ISimpleFilter
{
    public abstract T2 processReq(T1 reqBody);

    public abstract Class<T1> getReqBodyClassname();

    @SuppressWarnings("unchecked")
    @Override
    public boolean dealObject(Object object)
    {
        if (isMatch(object))
        {
            PBServerFilterObject filterObject = (PBServerFilterObject) object;
            T1 reqBody = (T1) filterObject.getReqBody();

            T2 respBody = processReq(reqBody);

            filterObject.setRespBody(respBody);
        }

        // Returns false whether or not this filter handled the object.
        return false;
    }

    /**
     * 只接受本filter可以处理的对象
     */
    private boolean isMatch(Object object)
    {
        if (object instanceof PBServerFilterObject)
        {
            PBServerFilterObject filterObject = (PBServerFilterObject) object;

            // isInstance also accepts subclasses of the request type, and it returns false for a
            // null body.
            if (getReqBodyClassname().isInstance(filterObject.getReqBody()))
            {
                return true;
            }
        }

        return false;
    }
}
