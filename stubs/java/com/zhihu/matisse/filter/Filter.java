// Stand-in for Matisse (com.zhihu.matisse): the base of a pick filter; the system picker applies none.
package com.zhihu.matisse.filter;

public abstract class Filter {
}
