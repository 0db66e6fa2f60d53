package fme;

/**
 * The income table a sales table may belong to; this program has none.
 */
class CBTabela_RentAgr extends CBTabela {
}
