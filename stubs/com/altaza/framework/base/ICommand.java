// Stand-in for the base framework's command type.
package com.altaza.framework.base;

public interface ICommand<T> {
	T execute(String param) throws Exception;
}
