package unnamed;

/**
 * Holds parameters. Parameters are stored with names.
 */
@Deprecated
public interface ParameterHolder {

    /**
     * Obtains the parameter with the given name.
     *
     * @param name the name of the parameter to obtain.
     *
     * @return an object that represents the parameter
     */
    Object getParameter(String name);

    /**
     * Sets the parameter with a specified name.
     *
     * @param name the parameter name
     * @param value the parameter value
     */
    ParameterHolder setParameter(String name, Object value);

    /**
     * Obtains a specific <i>long</i> parameter.
     *
     * @param name the name of the parameter
     * @param defaultValue the default value of the parameter
     *
     * @return  the <i>long</i> value of the parameter,
     *          or the default value if the parameter is not set
     */
    long getLongParameter(String name, long defaultValue);

    /**
     * Sets a <i>long</i> parameter.
     *
     * @param name the name of the parameter
     * @param value the value of the parameter
     */
    ParameterHolder setLongParameter(String name, long value);

    /**
     * Obtains a specific <i>int</i> parameter.
     *
     * @param name the name of the parameter
     * @param defaultValue the default value of the parameter
     *
     * @return  the <i>int</i> value of the parameter,
     *          or the default value if the parameter is not set
     */
    int getIntParameter(String name, int defaultValue);

    /**
     * Sets an <i>int</i> parameter.
     *
     * @param name the name of the parameter
     * @param value the value of the parameter
     */
    ParameterHolder setIntParameter(String name, int value);

    /**
     * Obtains a specific <i>boolean</i> parameter.
     *
     * @param name the name of the parameter
     * @param defaultValue the default value of the parameter
     *
     * @return  the <i>boolean</i> value of the parameter,
     *          or the default value if the parameter is not set
     */
    boolean getBooleanParameter(String name, boolean defaultValue);

    /**
     * Sets a <i>boolean</i> parameter.
     *
     * @param name the name of the parameter
     * @param value the value of the parameter
     */
    ParameterHolder setBooleanParameter(String name, boolean value);

        /**
     * Creates a copy of this parameter collection.
     *
     * @return  a copy of this parameter collection.
     */
    ParameterHolder copy();

}
