/*
 * Abstract base that passes a boolean flag up to BaseResult and adds the Encodable contract.
 */
package unnamed;

public abstract class BaseLoginAction extends BaseResult implements Encodable {

    public BaseLoginAction(boolean value) {
        super(value);
    }
}
