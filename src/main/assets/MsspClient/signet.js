// Bridge of the signet pages: window.signet is MSSPMainActivity (IWebView.transmit).
function transmit(fn, param) {
    window.signet.transmit("MsspClient", fn, param || "");
}
function val(id) {
    return document.getElementById(id).value.trim();
}
