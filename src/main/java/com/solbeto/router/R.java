package com.solbeto.router;

public final class R {
}
