/*
 * Base for HTTP requests that carry a body: it holds an optional entity, copies that entity during
 * clone, and reports whether the Expect header asks for 100-continue.
 */
package unnamed;

public abstract class EntityEnclosingRequestBase extends HttpRequestBase implements EntityEnclosingRequest {
    public HttpEntity entity;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        EntityEnclosingRequestBase request = (EntityEnclosingRequestBase) super.clone();
        HttpEntity httpEntity = this.entity;
        if (httpEntity != null) {
            request.entity = (HttpEntity) ObjectCloner.cloneObject(httpEntity);
        }
        return request;
    }

    @Override
    public final boolean expectContinue() {
        // Only the first Expect header counts, compared case-insensitively, so "Expect:
        // 100-Continue" gives true and a missing header gives false.
        HttpHeader firstHeader = headerGroup.getFirstHeader("Expect");
        return firstHeader != null && "100-continue".equalsIgnoreCase(firstHeader.getValue());
    }

    @Override
    public final HttpEntity getEntity() {
        return this.entity;
    }

    @Override
    public final void setEntity(HttpEntity httpEntity) {
        this.entity = httpEntity;
    }
}
