package com.zenlevio.ywj.view.menu;

import java.util.List;

/**
 * What a two-column MenuFootView shows: L items on the left, R items on the right. The right
 * list is read again after each left click, so a left click may refill it.
 */
public abstract class MenuAdapter<L, R> {
    public abstract int getLeftLayoutId();

    public abstract int getRightLayoutId();

    public abstract List<L> getLeftData();

    public abstract List<R> getRightData();

    public abstract void bindLeftView(MenuViewHolder holder, int position, L item);

    public abstract void bindRightView(MenuViewHolder holder, int position, R item);

    public abstract void bindDefaultStatus(MenuViewHolder holder, int position, L item);

    public abstract void bindSelectStatus(MenuViewHolder holder, int position, L item);

    public abstract void leftItemClickListener(MenuViewHolder holder, int position, L item);

    public abstract void rightItemClickListener(MenuViewHolder holder, int position, R item);
}
