package com.selvavik.hotel.webhacker.db;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.model.Order;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Orders made on a hotel chain's own site whose upload to the server failed, kept on the device
 * (a serialized list in the app's files dir) so that the order list and detail can still show them.
 */
public final class LocalOrderStore {
    private static final String FILE_NAME = "local_orders.dat";
    private static LocalOrderStore instance;
    private final File file;

    private LocalOrderStore(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    public static synchronized LocalOrderStore getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new LocalOrderStore(app != null ? app : context);
        }
        return instance;
    }

    /**
     * The stored orders, newest first, each marked local; an empty list when none.
     */
    public synchronized ArrayList<Order> getOrders() {
        ArrayList<Order> orders = read();
        for (Order order : orders) {
            order.setLocalOrder(true);
        }
        return orders;
    }

    /**
     * Adds the order in front, replacing a stored copy of the same order. An order without a create
     * time takes the one its web info was stamped with (client_ordercreatetime), as My orders sorts
     * local orders in among the server's by it.
     */
    public synchronized void save(Order order) {
        if (order == null) {
            return;
        }
        if (TextUtils.isEmpty(order.getCreateTime()) && order.getWebOrderInfo() != null
                && order.getWebOrderInfo().get("client_ordercreatetime") != null) {
            order.setCreateTime(order.getWebOrderInfo().get("client_ordercreatetime").toString());
        }
        ArrayList<Order> orders = read();
        int index = indexOf(orders, order);
        if (index >= 0) {
            orders.remove(index);
        }
        orders.add(0, order);
        write(orders);
    }

    /** Replaces the stored copy of the order; does nothing when it is not stored. */
    public synchronized void update(Order order) {
        ArrayList<Order> orders = read();
        int index = indexOf(orders, order);
        if (index >= 0) {
            orders.set(index, order);
            write(orders);
        }
    }

    public synchronized void removeOrder(Order order) {
        ArrayList<Order> orders = read();
        int index = indexOf(orders, order);
        if (index >= 0) {
            orders.remove(index);
            write(orders);
        }
    }

    /** The same order: the same chain-site order id (outOid) at the same hotel, or the same server id. */
    private static int indexOf(ArrayList<Order> orders, Order order) {
        if (order == null) {
            return -1;
        }
        for (int i = 0; i < orders.size(); i++) {
            Order stored = orders.get(i);
            if (!TextUtils.isEmpty(order.getOutOid())
                    && TextUtils.equals(stored.getOutOid(), order.getOutOid())
                    && TextUtils.equals(stored.getHid(), order.getHid())) {
                return i;
            }
            if (!TextUtils.isEmpty(order.getOrderId())
                    && TextUtils.equals(stored.getOrderId(), order.getOrderId())) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<Order> read() {
        if (!file.exists()) {
            return new ArrayList<Order>();
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (ArrayList<Order>) in.readObject();
        } catch (Exception e) {
            return new ArrayList<Order>();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void write(ArrayList<Order> orders) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(orders);
        } catch (Exception e) {
            // A failed write keeps the previous list.
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
